/*
 * Each static method forwards its arguments unchanged to the matching ButterKnife Utils method,
 * where who names the field in any error message.
 */
package unnamed;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view look-ups the *_ViewBinding classes call, served by ButterKnife's own
 * {@link butterknife.internal.Utils}.
 */
public final class ViewFinder {

    /**
     * Private so the class serves only as a holder of static methods.
     */
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        // Unlike the required forms, this returns null when the id is not found instead of
        // throwing.
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
