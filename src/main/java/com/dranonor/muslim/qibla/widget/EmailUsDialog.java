/*
 * A feedback dialog with a message box. The send button stays disabled until the box holds text,
 * and sending dismisses the dialog and reports the typed message as an analytics event. Callers
 * open it only through showDialog, since the constructor is private. showDialog blocks dismissal
 * by outside taps and shows the dialog, and show then sizes the window to 90% of the screen width.
 */
package com.dranonor.muslim.qibla.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;

import unnamed.DimenUtils;
import unnamed.EventTracker;

public class EmailUsDialog extends Dialog {

    @BindView(R.id.etMessage)
    EditText etMessage;
    @BindView(R.id.btnEmailUs)
    Button btnEmailUs;
    @BindView(R.id.tvNoThanks)
    TextView tvNoThanks;

    private Context context;

    private EmailUsDialog(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_email_us_dlg, null);
        setContentView(contentView);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content. setupTextWatcher then relies on the bound fields being non-null.
        ButterKnife.bind(this);

        setupTextWatcher();
    }

    private void setupTextWatcher() {
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, even whitespace, enables the button, and clearing the box
                // disables it again.
                btnEmailUs.setEnabled(s.toString().length() > 0);
            }
        });
        // The button starts disabled because the box is empty when the dialog opens and
        // afterTextChanged has not fired yet.
        btnEmailUs.setEnabled(false);
        etMessage.requestFocus();
    }

    public static void showDialog(Context context) {
        EmailUsDialog dialog = new EmailUsDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @OnClick
    public void ontvNoThanksClicked() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The cast needs an Activity context. On a 1080-pixel-wide screen the window becomes 972
        // pixels wide.
        int screenWidth = DimenUtils.getScreenWidth((Activity) context);
        params.width = (int) (screenWidth* 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @OnClick
    public void onViewClicked() {
        dismiss();
        // The message is read after dismiss, which hides the window but leaves the EditText
        // holding its text.
        EventTracker.getInstance().createEvent("e_rate_feed_back_message").put("message", etMessage.getText().toString()).send();
    }
}
