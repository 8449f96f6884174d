/*
 * Owns one LoadingDialog per helper, created on the first show and reused afterwards, so it keeps
 * the first activity as its context. Every show method ends in showDialog, which fills in a
 * default message and then either shows the dialog or, if it is already showing, only swaps its
 * text.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

public class LoadingDialogHelper {

    private LoadingDialog loadingDialog;

    public void dismissLoading() {
        // Dismisses only a dialog that is showing; an IllegalArgumentException from dismiss is
        // swallowed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (IllegalArgumentException e) {

            }
        }
    }

    public void showLoading(Activity activity) {
        showLoadingWithMessage(activity, null);
    }

    public void showLoadingWithMessage(Activity activity, String message) {
        showDialog(activity, message, true);
    }

    public void showLoadingDialogWithMessage(Activity activity, String message) {
        showDialog(activity, message, true);
    }

    public void showDefaultLoading(Activity activity) {
        showLoadingDialogWithMessage(activity, null);
    }

    private void showDialog(Activity activity, String messageResId, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }

        // A null or empty message is replaced by the string resource named "loading".
        if (TextUtils.isEmpty(messageResId)) {
            messageResId = activity.getResources().getString(DimenUtils.getResourceId(activity, "loading"));
        }

        if (!loadingDialog.isShowing()) {
            // On the first show this runs before show builds the dialog's views, so the text is
            // held as pending and applied in onCreate.
            loadingDialog.setMessage(messageResId);
            loadingDialog.setCancelable(!cancelable);
            loadingDialog.setCanceledOnTouchOutside(!cancelable);
            loadingDialog.show();
        } else {
            loadingDialog.setMessage(messageResId);
        }

    }
}
