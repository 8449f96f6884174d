/*
 * A themed progress dialog whose message text can be set either before or after its view is built.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

public class LoadingDialog extends Dialog {
    ProgressBar progressBar;
    TextView messageView;
    /**
     * A message set before onCreate is kept here, because messageView does not exist until then.
     */
    private String pendingMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and set as the whole content view; the views
        // exist only from here on.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        messageView = view.findViewById(R.id.tvMessage);
        progressBar = view.findViewById(R.id.progressBar);
        setContentView(view);
        // An empty or null pending message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(pendingMessage)) {
            messageView.setText(pendingMessage);
        }
    }

    public LoadingDialog(Context context) {
        // Every instance uses the loadDialogStyle theme.
        super(context, R.style.loadDialogStyle);
    }

    public void setMessage(String message){
        // A call made while the view exists updates the text directly and leaves pendingMessage
        // unchanged.
        if (messageView != null) {
            // Null becomes an empty text once the view exists.
            messageView.setText(message != null ? message : "");
        } else {
            pendingMessage = message;
        }
    }
}
