/*
 * Binds the prayer-time settings screen's views onto an activity's fields and routes row clicks to
 * its handler methods. The constructor looks up fourteen ListItemLayout rows under the given root
 * view and stores each on the target. Each row also gets a listener that calls the matching
 * no-argument handler on the target, and the row view is kept in a private field. Three radio
 * views are bound as plain fields with no listeners. unbind reverses this once: it nulls the
 * target's fields, detaches and drops the kept row views, then clears the target so a second call
 * fails.
 */
package com.dranonor.muslim.qibla.pray.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;

import unnamed.BindingClickListener;
import unnamed.ViewFinder;

/**
 * The type bound lets the same binding serve PrayerTimeSettingActivity or a subclass, whose
 * inherited fields it fills.
 */
public class PrayerTimeSettingActivity_ViewBinding<T extends PrayerTimeSettingActivity> implements Unbinder {

    /**
     * Set in the constructor and cleared as the last step of unbind; a null value is how unbind
     * detects that the bindings were already cleared.
     */
    protected T target;

    /**
     * Each clickable row is kept here as a plain View so unbind can remove its listener after the
     * target's typed fields have been nulled.
     */
    private View positionView;
    private View conventionView;
    private View asrCalculationView;
    private View highLatitudeView;
    private View daylightSavingView;
    private View ismakTimeView;
    private View ismakAdjustView;
    private View vibrationView;
    private View fajrView;
    private View sunriseView;
    private View dhuhrView;
    private View asrView;
    private View maghribView;
    private View ishaView;

    @UiThread
    public PrayerTimeSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string names both the target field and the click method tied to this id,
        // and is handed to ViewFinder together with the id.
        view = ViewFinder.findRequiredView(source, R.id.li_position, "field 'liPosition' and method 'onLiPositionClicked'");
        // The same view object ends up both in target.liPosition as a ListItemLayout and in
        // positionView as a View.
        target.liPosition = ViewFinder.castView(view, R.id.li_position, "field 'liPosition'", ListItemLayout.class);
        positionView = view;
        // The anonymous listener captures the final target, so it keeps a reference to the
        // activity until unbind removes it. The clicked view is not forwarded to the handler.
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiPositionClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_convention, "field 'liConvention' and method 'onLiConventionClicked'");
        target.liConvention = ViewFinder.castView(view, R.id.li_convention, "field 'liConvention'", ListItemLayout.class);
        conventionView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiConventionClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_asr_calculation, "field 'liAsrCalculation' and method 'onLiAsrCalculationClicked'");
        target.liAsrCalculation = ViewFinder.castView(view, R.id.li_asr_calculation, "field 'liAsrCalculation'", ListItemLayout.class);
        asrCalculationView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiAsrCalculationClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_high_latitude, "field 'liHighLatitude' and method 'onLiHighLatitudeClicked'");
        target.liHighLatitude = ViewFinder.castView(view, R.id.li_high_latitude, "field 'liHighLatitude'", ListItemLayout.class);
        highLatitudeView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiHighLatitudeClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_daylight_saving_time, "field 'liDaylightSavingTime' and method 'onLiDaylightSavingTimeClicked'");
        target.liDaylightSavingTime = ViewFinder.castView(view, R.id.li_daylight_saving_time, "field 'liDaylightSavingTime'", ListItemLayout.class);
        daylightSavingView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiDaylightSavingTimeClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_ismak_time, "field 'liIsmakTime' and method 'onLiIsmakTimeClicked'");
        target.liIsmakTime = ViewFinder.castView(view, R.id.li_ismak_time, "field 'liIsmakTime'", ListItemLayout.class);
        ismakTimeView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiIsmakTimeClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_ismak_adjust, "field 'liIsmakAdjust' and method 'onLiIsmakAdjustClicked'");
        target.liIsmakAdjust = ViewFinder.castView(view, R.id.li_ismak_adjust, "field 'liIsmakAdjust'", ListItemLayout.class);
        ismakAdjustView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiIsmakAdjustClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_vibration, "field 'liVibration' and method 'onLiVibrationClicked'");
        target.liVibration = ViewFinder.castView(view, R.id.li_vibration, "field 'liVibration'", ListItemLayout.class);
        vibrationView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiVibrationClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_fajr, "field 'liFajr' and method 'onLiFajrClicked'");
        target.liFajr = ViewFinder.castView(view, R.id.li_fajr, "field 'liFajr'", ListItemLayout.class);
        fajrView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiFajrClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_sunrise, "field 'liSunrise' and method 'onLiSunriseClicked'");
        target.liSunrise = ViewFinder.castView(view, R.id.li_sunrise, "field 'liSunrise'", ListItemLayout.class);
        sunriseView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiSunriseClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_dhuhr, "field 'liDhuhr' and method 'onLiDhuhrClicked'");
        target.liDhuhr = ViewFinder.castView(view, R.id.li_dhuhr, "field 'liDhuhr'", ListItemLayout.class);
        dhuhrView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiDhuhrClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_asr, "field 'liAsr' and method 'onLiAsrClicked'");
        target.liAsr = ViewFinder.castView(view, R.id.li_asr, "field 'liAsr'", ListItemLayout.class);
        asrView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiAsrClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_maghrib, "field 'liMaghrib' and method 'onLiMaghribClicked'");
        target.liMaghrib = ViewFinder.castView(view, R.id.li_maghrib, "field 'liMaghrib'", ListItemLayout.class);
        maghribView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiMaghribClicked();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.li_isha, "field 'liIsha' and method 'onLiIshaClicked'");
        target.liIsha = ViewFinder.castView(view, R.id.li_isha, "field 'liIsha'", ListItemLayout.class);
        ishaView = view;
        view.setOnClickListener(new BindingClickListener() {
            @Override
            public void doClick(View view) {
                target.onLiIshaClicked();
            }
        });
        // These three views get no listener and no kept reference, so unbind only has to null them
        // on the target.
        target.radio24 = ViewFinder.findRequiredViewAsType(source, R.id.radio_24, "field 'radio24'", RadioButton.class);
        target.radio12 = ViewFinder.findRequiredViewAsType(source, R.id.radio_12, "field 'radio12'", RadioButton.class);
        target.radioGroup = ViewFinder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After a successful unbind this.target is null, so calling unbind a second time throws
        // here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field leaves the activity holding no references into the view tree
        // it was bound to.
        target.liPosition = null;
        target.liConvention = null;
        target.liAsrCalculation = null;
        target.liHighLatitude = null;
        target.liDaylightSavingTime = null;
        target.liIsmakTime = null;
        target.liIsmakAdjust = null;
        target.liVibration = null;
        target.liFajr = null;
        target.liSunrise = null;
        target.liDhuhr = null;
        target.liAsr = null;
        target.liMaghrib = null;
        target.liIsha = null;
        target.radio24 = null;
        target.radio12 = null;
        target.radioGroup = null;

        // The listener is removed before the reference is dropped, because each listener holds the
        // target and would otherwise keep the view-to-activity link alive.
        positionView.setOnClickListener(null);
        positionView = null;
        conventionView.setOnClickListener(null);
        conventionView = null;
        asrCalculationView.setOnClickListener(null);
        asrCalculationView = null;
        highLatitudeView.setOnClickListener(null);
        highLatitudeView = null;
        daylightSavingView.setOnClickListener(null);
        daylightSavingView = null;
        ismakTimeView.setOnClickListener(null);
        ismakTimeView = null;
        ismakAdjustView.setOnClickListener(null);
        ismakAdjustView = null;
        vibrationView.setOnClickListener(null);
        vibrationView = null;
        fajrView.setOnClickListener(null);
        fajrView = null;
        sunriseView.setOnClickListener(null);
        sunriseView = null;
        dhuhrView.setOnClickListener(null);
        dhuhrView = null;
        asrView.setOnClickListener(null);
        asrView = null;
        maghribView.setOnClickListener(null);
        maghribView = null;
        ishaView.setOnClickListener(null);
        ishaView = null;

        // This is cleared last, so the null check above only trips once the whole teardown has
        // finished.
        this.target = null;
    }
}
