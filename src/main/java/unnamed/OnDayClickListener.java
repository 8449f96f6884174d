/*
 * Callback fired with the cell view and its day when a day is tapped.
 */
package unnamed;

import android.view.View;

public interface OnDayClickListener {

    void onClick(View v, DateBean date);

}
