/*
 * Stateless helpers over Android resources and views: screen width, dp to pixel conversion, text
 * size and margins, resource ids looked up by name, and the soft keyboard. Each call reads only
 * what it needs from the context or view passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Screen and dimension helpers, resource lookup by name and the soft keyboard.
 */
public class DimenUtils {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics of the default display at its current rotation, so turning the device
        // swaps width and height.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getDimensionPixelSize(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * dp to pixels.
     */
    public static float toPixels(Context context, float dp) {
        // Scales by the display density, so 16 dp becomes 32 px on a screen whose density is 2.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void setTextSizeInPx(TextView textView, float px) {
        // COMPLEX_UNIT_PX takes the size as raw pixels, so a value from getDimensionPixelSize can
        // be passed in as it is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view with no layout params, or with params that have no margins, is left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).rightMargin = margin;
            // Setting the params back makes the view lay out again with the new margin.
            view.setLayoutParams(params);
        }
    }

    /**
     * The id of the drawable, mipmap or string resource with this name, or 0 if there is none.
     */
    public static int getResourceId(Context context, String name) {
        String packageName = context.getPackageName();
        // Types are tried in this order, so a name used by both a drawable and a string gives the
        // drawable's id.
        for (String type : new String[]{"drawable", "mipmap", "string"}) {
            int id = context.getResources().getIdentifier(name, type, packageName);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }

    public static void showKeyboard(View view) {
        // The view takes focus first, because the keyboard opens for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method service is absent, nothing happens.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used, so any view in the same window can close the
            // keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
