/*
 * Callback that returns the text views showing a given day inside a cell view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public interface DayViewFinder {

    TextView[] getDayViews(View view, DateBean date);

}
