/*
 * Shows a screen opened for a prayer alert, drawn over the lock screen and waking the display,
 * with the prayer's name and a live qibla compass. The prayer type travels in the "prayerType"
 * extra built by newIntent. initData reads it, then loadData (or onNewIntent for a running
 * instance) checks it, logs a click event and shows the name. Compass sensing runs only between
 * onResume and onPause, and the readings reach the two EventBus handlers on the main thread, which
 * rotate the compass images and swap in a calibration animation when asked. The exit button and
 * the back key share one exit path.
 */
package com.dranonor.muslim.qibla.pray;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.MainActivity;
import com.dranonor.muslim.qibla.qibla.theme.CompassItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import unnamed.AdManagerCompat;
import unnamed.CompassData;
import unnamed.CompassSensorManager;
import unnamed.EventTracker;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.ModelWrappers;
import unnamed.PrayerAlarmScheduler;
import unnamed.QiblaMath;

public class PrayerNotifyActivity extends BusinessActivity {

    @BindView(R.id.iv_sura_content_title)
    ImageView ivSuraContentTitle;
    @BindView(R.id.iv_sura_content)
    ImageView ivSuraContent;
    @BindView(R.id.iv_compass_background)
    SizeRatioImageView ivCompassBackground;
    @BindView(R.id.iv_qibla)
    SizeRatioImageView ivQibla;
    @BindView(R.id.gifContentViewStub)
    ViewStub gifContentViewStub;
    /**
     * These three stay null until the first calibration event with a true flag inflates the stub,
     * so every use of them is null-checked.
     */
    private LinearLayout calibrationLayout;
    private GifImageView gifImageView;
    private GifDrawable drawable;
    @BindView(R.id.fl_qibla)
    FrameLayout flQibla;
    @BindView(R.id.tv_prayer_name)
    TextView tvPrayerName;
    @BindView(R.id.ll_phone_flat)
    LinearLayout llPhoneFlat;
    @BindView(R.id.btn_exit)
    Button tvExit;
    /**
     * Holds the type from the latest intent, so onNewIntent overwrites it when the activity is
     * reused.
     */
    int prayerType;

    /**
     * Builds an explicit intent and sets no flags, so how it is launched depends on the caller.
     */
    public static Intent newIntent(Context context, int prayerType) {
        Intent intent = new Intent();
        intent.setClass(context, PrayerNotifyActivity.class);
        intent.putExtra("prayerType", prayerType);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prayer_notify;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        // The toolbar is hidden here, which is why initToolbar is left empty.
        getConfig().setShowToolbar(false)
                .setShowWhenLocked(true)
                .setTurnScreenOn(true);
        // -1 marks a missing extra. loadData and onNewIntent close the screen whenever
        // prayerType is negative.
        prayerType = getIntent().getIntExtra("prayerType", -1);
    }

    @Override
    public void loadData() {
        if (prayerType<0){
            finish();
            return;
        }
        // Sent once for each valid type received, so a reused activity logs one event per new
        // intent.
        EventTracker.getInstance().createEvent("e_notification_click_pray").send();
        String name = PrayerAlarmScheduler.prayerName(prayerType);
        tvPrayerName.setText(name);

    }

    @Override
    public void initWidgets() {
        // Starts ad setup on a new thread, away from the main thread. The emitted object only
        // signals completion, and nothing reads it.
        addDisposable(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                AdManagerCompat.getInstance().init(fragmentActivity, false);
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe());
        // The compass artwork always comes from the default item and not from any saved theme
        // choice.
        final CompassItem item = QiblaMath.createDefaultCompassItem();
        ivCompassBackground.setImageResource(item.getResBackground());
        ivQibla.setImageResource(item.getResQibla());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        prayerType = intent.getIntExtra("prayerType", -1);
        // Repeats the same check and click event as loadData when the running activity
        // receives another intent.
        if (prayerType<0) {
            finish();
            return;
        }
        EventTracker.getInstance().createEvent("e_notification_click_pray").send();
        String name = PrayerAlarmScheduler.prayerName(prayerType);
        tvPrayerName.setText(name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopSensing in onPause, so compass readings arrive only while the screen is
        // in the foreground.
        CompassSensorManager.getInstance(fragmentActivity).startSensing();
    }

    @Override
    public void onPause() {
        super.onPause();
        CompassSensorManager.getInstance(fragmentActivity).stopSensing();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qiblaDegreeChangeMsgEvent(ModelWrappers.CompassReadingEvent holder) {
        // Any pitch whose absolute value is above 20 shows the hint. For example, -25 shows it and
        // 15 hides it. INVISIBLE keeps the hint's space in the layout, so the compass does not
        // shift.
        double x = holder.getItem().getPitch();
        // Ask the user to hold the phone flat while it is tilted too far
        if (Math.abs(x) > 20) {
            llPhoneFlat.setVisibility(View.VISIBLE);
        } else {
            llPhoneFlat.setVisibility(View.INVISIBLE);
        }
        CompassData compassData = holder.getItem();

        // Clearing the running animations first lets each new reading start a fresh rotation from
        // the last value to the current one, so calls never stack.
        ivCompassBackground.clearAnimation();
        ivQibla.clearAnimation();

        Animation anim1 = QiblaMath.createRotateAnimation(compassData.getLastAzimuth(), compassData.getAzimuth());
        Animation anim2 = QiblaMath.createRotateAnimation(compassData.getLastQiblaDegree(), compassData.getQiblaDegree());

        ivCompassBackground.startAnimation(anim1);
        ivQibla.startAnimation(anim2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calibCationEvent(ModelWrappers.CompassCalibrationEvent compassCalibrationEvent) {
        if (null == compassCalibrationEvent) {
            return;
        }
        // A true flag switches to calibration mode, and false switches back to the compass.
        if (compassCalibrationEvent.getFlag()) {
            // A ViewStub can be inflated only once, so the null check on calibrationLayout stops a
            // second inflate on later true events.
            if ( null == calibrationLayout) {
                //懒加载
                View gifInflateView = gifContentViewStub.inflate();
                calibrationLayout = gifInflateView.findViewById(R.id.rl_calibration);
                gifImageView = gifInflateView.findViewById(R.id.gifImageView);
            }
            if (null != gifImageView) {
                // The cast relies on the inflated layout giving gifImageView a GIF drawable.
                drawable = (GifDrawable) gifImageView.getDrawable();
                calibrationLayout.setVisibility(View.VISIBLE);
                ivCompassBackground.setVisibility(View.INVISIBLE);
                ivQibla.setVisibility(View.INVISIBLE);
                drawable.start();
            }
        } else {
            // This branch also runs when the stub was never inflated, so it guards each lazy view
            // and then only restores the compass images.
            if ( null != drawable) {
                drawable.stop();
            }
            if ( null != calibrationLayout) {
                calibrationLayout.setVisibility(View.GONE);
            }
            ivCompassBackground.setVisibility(View.VISIBLE);
            ivQibla.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initToolbar() {

    }

    @OnClick(R.id.btn_exit)
    public void onViewClicked() {
        // When MainActivity.needRefresh is true, the normal back behaviour closes this screen.
        // Otherwise the main screen is launched before this one finishes, so the user lands in the
        // app.
        if(MainActivity.needRefresh){
            super.onBackPressed();
        }else{
            MainActivity.launch(this);
            finish();
        }
    }

    /**
     * The back key goes through the same logic as the exit button, so both leave the same way.
     */
    @Override
    public void onBackPressed() {
        onViewClicked();
    }
}
