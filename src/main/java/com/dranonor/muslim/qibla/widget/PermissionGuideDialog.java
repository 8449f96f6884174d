/*
 * A first-launch prompt that asks to locate the user, with a policy checkbox that starts ticked
 * and gates both buttons. The policy line comes from buildPolicyText, which turns up to two
 * bracketed phrases of a string resource into tappable links to the bundled policy page. Locate
 * and Skip both dismiss and clear the first-open flag in AppSettings. Only Locate then asks the
 * MainActivity to check GPS and locate. The context must be a MainActivity.
 */
package com.dranonor.muslim.qibla.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.setting.WebviewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppSettings;
import unnamed.EventTracker;

public class PermissionGuideDialog extends Dialog {

    private MainActivity mainActivity;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_locate_for_me)
    Button tvLocateForMe;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    public PermissionGuideDialog(Context context) {
        super(context);
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mainActivity = (MainActivity) context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_permission_guide_dlg, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        tvPolicy.setText(buildPolicyText(getContext(), getContext().getString(R.string.TncCheckBoxText)));
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        tvPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        cbAgree.setChecked(true);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking disables both buttons and ticking re-enables them. Each change also
                // logs an event.
                tvLocateForMe.setEnabled(isChecked);
                tvSkip.setEnabled(isChecked);
                EventTracker.getInstance().createEvent("e_home_guide_policy_check").send();
            }
        });
    }

    /**
     * Strips the brackets from the first two bracketed pairs and returns the text with a
     * ClickableSpan over each phrase. Text with no pair comes back unchanged and without spans,
     * and a third pair keeps its brackets.
     */
    public static SpannableString buildPolicyText(final Context context, String sourceText) {
        Matcher matcher2 = Pattern.compile("\\[(.+?)\\]").matcher(sourceText);
        ClickableSpan span1 = null;
        ClickableSpan span2 = null;

        int spanStart1 = 0;
        int spanEnd1 = 0;
        int spanStart2 = 0;
        int spanEnd2 = 0;
        if (matcher2.find()) {
            span1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventTracker.getInstance().createEvent("e_home_guide_policy_click").send();
                    WebviewActivity.start(context, "file:///android_asset/policy.html", "");
                }
            };
            // The matcher runs on the original text, so its offsets still count the brackets.
            spanStart1 = matcher2.start();
            spanEnd1 = matcher2.end();
            sourceText = sourceText.replaceFirst("\\[", "").replaceFirst("\\]", "");
            // Example: in "Agree [Terms] and [Privacy]" the match spans 6..13. Once its two
            // brackets are removed, "Terms" sits at 6..11.
            spanEnd1 -= 2;
        }
        if (matcher2.find()) {
            span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventTracker.getInstance().createEvent("e_home_guide_policy_click").send();
                    // The second link opens the same bundled page at its policy fragment.
                    WebviewActivity.start(context, "file:///android_asset/policy.html#policy", "");
                }
            };
            // The two brackets before this match are already gone, so the start moves back 2. With
            // its own pair also removed, the end moves back 4. In the example, 18..27 becomes
            // 16..23, which is "Privacy" in "Agree Terms and Privacy".
            spanStart2 = matcher2.start() - 2;
            sourceText = sourceText.replaceFirst("\\[", "").replaceFirst("\\]", "");
            spanEnd2 = matcher2.end() - 4;
        }
        SpannableString spannableString = new SpannableString(sourceText);

        if (span1 != null) {
            spannableString.setSpan(span1, spanStart1, spanEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (span2 != null) {
            spannableString.setSpan(span2, spanStart2, spanEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @OnClick
    public void onTvLocateForMeClicked() {
        // Taps are ignored while the box is unticked, whatever the button's enabled state.
        if(cbAgree.isChecked()) {
            EventTracker.getInstance().createEvent("e_home_guide_location_request_click").send();
            dismiss();
            // Both buttons clear the first-open flag; only this one starts the GPS location check.
            AppSettings.getInstance().setFirstOpen(false);
            mainActivity.checkGpsAndLocate(true);
        }
    }

    @OnClick
    public void onTvSkipClicked() {
        // This uses the same gate as Locate, but skipping only dismisses and clears the first-open
        // flag.
        if(cbAgree.isChecked()) {
            EventTracker.getInstance().createEvent("e_home_guide_skip_location").send();
            dismiss();
            AppSettings.getInstance().setFirstOpen(false);
        }
    }
}
