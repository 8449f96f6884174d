package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener of the *_ViewBinding classes: ButterKnife's debouncing listener, whose doClick
 * each binding implements.
 */
public abstract class BindingClickListener extends DebouncingOnClickListener {
}
