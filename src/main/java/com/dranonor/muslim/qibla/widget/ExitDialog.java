/*
 * A full-screen exit prompt showing the daily Quran verse with Read and Share actions, an optional
 * native ad slot, and Exit and Cancel buttons. The constructor binds the layout, then setupViews
 * fills it and registers show and dismiss listeners. show suspends the AdManager and the dismiss
 * listener resumes it, so ads pause only while the prompt is up. An ad reaches rlAdver either on
 * show or through a later loadNativeAd call, and adShown limits it to one placement. The context
 * must be an Activity, and a BusinessActivity when no ad is loaded yet.
 */
package com.dranonor.muslim.qibla.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.lansaren.common.firebase.EyuRemoteConfigHelper;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.DailyVerseModel;
import com.dranonor.muslim.qibla.share.ShareActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdManager;
import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppSettings;
import unnamed.BillingManager;
import unnamed.EventTracker;
import unnamed.QuranManager;

public class ExitDialog extends Dialog {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.tv_content)
    @Nullable
    TextView tvContent;
    @BindView(R.id.iv_menu_left)
    ImageView ivMenuLeft;
    @BindView(R.id.tv_menu_left)
    TextView tvMenuLeft;
    @BindView(R.id.ll_menu_left)
    LinearLayout llMenuLeft;
    @BindView(R.id.iv_menu_right)
    ImageView ivMenuRight;
    @BindView(R.id.tv_menu_right)
    TextView tvMenuRight;
    @BindView(R.id.ll_menu_right)
    LinearLayout llMenuRight;
    @BindView(R.id.rl_adver)
    FrameLayout rlAdver;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private Context context;
    /**
     * This is null when QuranManager has no daily verse. The three verse actions then only
     * dismiss.
     */
    private DailyVerseModel verse;
    /**
     * Set once an ad has been placed in rlAdver. It blocks a second placement in loadNativeAd and
     * is reported with both exit events.
     */
    private boolean adShown;

    public ExitDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_exit_dlg, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        ivIcon.setImageResource(R.drawable.sy_dingbdh_quran);
        tvTitle.setText(R.string.daily_verse);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setMaxLines(4);
        tvContent.setEllipsize(TextUtils.TruncateAt.END);
        tvMenuLeft.setText(R.string.read);
        tvMenuRight.setText(R.string.share);
        ivMenuLeft.setImageResource(R.drawable.sy_tubiao_read);
        ivMenuRight.setImageResource(R.drawable.sy_tubiao_share);
        // Without a verse, the subtitle keeps its layout visibility and the content keeps its
        // layout text.
        verse = QuranManager.getInstance(context).getDailyVerse(context, false);
        if(verse != null) {
            tvSubTitle.setText(verse.getReference(context));
            tvSubTitle.setVisibility(View.VISIBLE);
            tvContent.setText(verse.getVerse());
        }

        rlAdver.setVisibility(View.GONE);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A true result from shouldShowAd skips the ad here, as do a missing container and
                // a premium user.
                if(rlAdver == null || shouldShowAd() || BillingManager.getInstance().isPremium()) {
                    return;
                }
                // A loaded ad goes straight into rlAdver. Otherwise the host BusinessActivity is
                // asked to show one, and adShown stays false so loadNativeAd can still place it.
                if(AdManagerCompat.getInstance().isAdLoaded(AdType.MAIN_VIEW_NATIVE)) {
                    adShown = true;
                    AdManagerCompat.getInstance().showAd((Activity) context, AdType.MAIN_VIEW_NATIVE, rlAdver);
                } else {
                    ((BusinessActivity) context).showAd(AdType.MAIN_VIEW_NATIVE);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss, including those the action handlers trigger, so ads
                // resume whichever of them closed the prompt.
                AdManager.getInstance(context).setSuspended(false);
            }
        });
    }

    /**
     * Reads the remote control flag and version, copies both into AppSettings, and returns the
     * gate the ad paths test. Those paths skip the ad when it is true.
     */
    public boolean shouldShowAd() {
        boolean enableFromServer = EyuRemoteConfigHelper.getBoolean("mainNativeAdControlEnable");
        int versionFromServer = EyuRemoteConfigHelper.getInt("mainNativeAdControlVersion");
        AppSettings.getInstance().getMainNativeAdControlVersion();
        AppSettings.getInstance().isMainNativeAdControlEnable();
        boolean enabled;
        // The stored values are overwritten on every call, before the decision is made.
        AppSettings.getInstance().setMainNativeAdControlVersion(versionFromServer);
        AppSettings.getInstance().setMainNativeAdControlEnable(enableFromServer);
        // Above version 66 the control is off, below it is on, at 66 the remote flag decides.
        enabled = versionFromServer > 66 ? false:(versionFromServer == 66? enableFromServer:true);
        // For example, version 70 gives false and sends no event. Version 66 with the flag on
        // gives true, and an event is sent on every call that returns true.
        if(enabled) {
            EventTracker.getInstance().createEvent("e_main_native_ad_control").send();
        }
        return enabled;
    }

    public void loadNativeAd() {
        // Places the ad only while the prompt is showing, at most once, and only if one is already
        // loaded. Nothing is requested otherwise.
        if(!isShowing()) {
            return;
        }
        if(shouldShowAd() || adShown || rlAdver == null) {
            return;
        }
        if(AdManagerCompat.getInstance().isAdLoaded(AdType.MAIN_VIEW_NATIVE)) {
            adShown = true;
            AdManagerCompat.getInstance().showAd((Activity) context, AdType.MAIN_VIEW_NATIVE, rlAdver);
        }
    }

    @OnClick
    public void onTvContentClicked() {
        // Dismissing first resumes ads through the dismiss listener before the next screen starts.
        this.dismiss();
        if(verse != null) {
            Map<String, Object> real = new HashMap<>();
            real.put("action", "content");
            // This is the same event the Read and Share handlers send; only the action value
            // differs.
            EventTracker.getInstance().createEvent("e_home_item_event").put("type", 3).put("fromExit", true).putAll(real).send();
            SuraActivity.startAtAya(context, verse.getChapterId(), verse.getAya());
        }
    }

    @OnClick
    public void onLlMenuLeftClicked() {
        this.dismiss();
        if(verse != null) {
            Map<String, Object> real = new HashMap<>();
            real.put("action", "read");
            EventTracker.getInstance().createEvent("e_home_item_event").put("type", 3).put("fromExit", true).putAll(real).send();
            SuraActivity.startAtAya(context, verse.getChapterId(), verse.getAya());
        }
    }

    @OnClick
    public void onLlMenuRightClicked() {
        this.dismiss();
        if(verse != null) {
            Map<String, Object> real = new HashMap<>();
            real.put("action", "share");
            EventTracker.getInstance().createEvent("e_home_item_event").put("type", 3).put("fromExit", true).putAll(real).send();
            Intent intent = new Intent(context, ShareActivity.class);
            intent.putExtra("abric", verse.getArab());
            intent.putExtra("enTrans", verse.getVerse());
            context.startActivity(intent);
        }
    }

    @Override
    public void show() {
        super.show();
        // Suspension starts after the window is shown. The dismiss listener and onTvExitClicked
        // are the two places that lift it.
        AdManager.getInstance(context).setSuspended(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Clearing the decor view's padding, together with MATCH_PARENT, lets the content fill the
        // whole screen.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @OnClick
    public void onTvExitClicked() {
        // Exit logs action 1 and Cancel logs action 0, each with whether an ad was placed.
        EventTracker.getInstance().createEvent("e_exit_app_event").put("action", 1).put("adShow", adShown).send();
        // This path does not call dismiss, so ads are resumed here before the host Activity
        // finishes.
        AdManager.getInstance(context).setSuspended(false);
        ((Activity) context).finish();
    }

    @OnClick
    public void onTvCancelClicked() {
        EventTracker.getInstance().createEvent("e_exit_app_event").put("action", 0).put("adShow", adShown).send();
        dismiss();
    }
}
