/*
 * Shows a qibla compass whose needle and dial rotate with the phone, plus a map that can be
 * expanded in place of the compass. initView builds the map controller and its listeners; loadData
 * and onVisible refresh the compass theme and the distance and angle from the stored location.
 * Sensor readings arrive as main-thread events: the pitch toggles a hold-flat hint, and the
 * azimuth either rotates the compass images while the map is collapsed or turns the map bearing
 * while it is expanded. The sensor manager's rotation-vector mode is shared state, switched by map
 * expansion, by camera moves and by the two focus buttons. onVisible starts sensing and resumes
 * the map, onInvisible stops both, and the calibration overlay is inflated from a stub the first
 * time it is needed.
 */
package com.dranonor.muslim.qibla.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.fragment.BusinessFragment;
import com.almelia.business.entity.LocationCompat;
import com.google.android.gms.maps.MapView;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.qibla.theme.CompassGridsActivity;
import com.dranonor.muslim.qibla.qibla.theme.CompassItem;

import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;

import unnamed.CompassSensorManager;
import unnamed.QiblaMapController;
import unnamed.QiblaMath;
import unnamed.CompassData;
import unnamed.AppSettings;
import org.greenrobot.eventbus.Subscribe;
import pl.droidsonroids.gif.GifDrawable;
import unnamed.LocationRepository;
import unnamed.MuslimLocationStore;
import unnamed.AppLogger;
import unnamed.NumberFormatter;
import unnamed.ModelWrappers;

public class QiblaFragment extends BusinessFragment {

    /**
     * The view binding class fills these fields and clears them on unbind, so they are usable only
     * between those two calls.
     */
    @BindView(R.id.ll_phone_flat)
    LinearLayout llPhoneFlat;

    @BindView(R.id.rl_no_location)
    RelativeLayout rlNoLocation;

    @BindView(R.id.tv_no_location_tips)
    TextView tvNoLocationTips;

    @BindView(R.id.con_compass)
    ViewGroup conCompass;

    @BindView(R.id.tv_qibla_distance)
    TextView tvQiblaDistance;

    @BindView(R.id.iv_my_location)
    ImageView ivMyLocation;

    @BindView(R.id.iv_qibla_location)
    ImageView ivQiblaLocation;

    /**
     * These views belong to the calibration overlay and stay null until showCalibration first
     * inflates the stub.
     */
    private RelativeLayout rlCalibration;
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;
    private ImageView ivCompassBackground;
    private ImageView ivQibla;
    private ViewStub gifContentViewStub;

    /**
     * Created in initView; the lifecycle methods and click handlers below call into it.
     */
    private QiblaMapController mapController;
    /**
     * Starts at -1 so the first updateCompassTheme call always differs from the stored position
     * and loads the images.
     */
    private int lastCompassTheme = -1;

    /**
     * Set when a prayer-time update arrives before lazy loading has happened, and cleared in
     * onVisible after the location info is refreshed.
     */
    private boolean needsLocationRefresh;

    @Override
    public boolean isLazyEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_qibla;
    }

    @Override
    public void initParams() {
        super.initParams();
        // Turns on event bus delivery, which the three @Subscribe handlers further down rely on.
        getConfig().setEventBusEnabled(true);
    }

    @Override
    public void bindEvents() {
        // The right button toggles the map only once a location is stored and the controller
        // exists; otherwise the tap does nothing.
        getToolbar().setBackVisibility(8).addRightButton(R.drawable.select_ditu_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if user dont set location then don't show map.
                if (mapController != null && MuslimLocationStore.getInstance().getCurrentLocation() != null) {
                    mapController.toggleExpand();
                }
            }
        });
        getToolbar().setTitle(R.string.location_not_set);
        // Tapping the title asks the host to pick a location; the cast requires the host to be
        // MainActivity.
        getToolbar().getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).promptForLocation();
            }
        });
    }

    @Override
    public void initView(View rootView) {
        ivCompassBackground = (ImageView) rootView.findViewById(R.id.img_compass_background);
        ivQibla = (ImageView) rootView.findViewById(R.id.img_qibla);
        gifContentViewStub = (ViewStub) rootView.findViewById(R.id.gifContentViewStub);
        mapController = new QiblaMapController(getActivity(), (MapView) rootView.findViewById(R.id.map));
        mapController.setOnMapExpandStateChangeListener(new QiblaMapController.MapExpandStateListener() {
            @Override
            public void onExpandChanged(boolean expanded) {
                onMapExpandStateChanged(expanded);
            }

            @Override
            public void onCameraMoveStart() {
                ivMyLocation.setEnabled(false);
                ivQiblaLocation.setEnabled(false);
                AppLogger.d("onMapAnimateStart");
            }

            @Override
            public void onCameraMoveEnd() {

                ivMyLocation.setEnabled(true);
                ivQiblaLocation.setEnabled(true);
                ivMyLocation.setVisibility(View.VISIBLE);
                ivQiblaLocation.setVisibility(View.VISIBLE);

                // The focus buttons turn rotation-vector mode off before moving the camera, and
                // here it is turned back on so the map bearing follows the azimuth again.
                CompassSensorManager.getInstance(getActivity()).setUseRotationVector(true);

                AppLogger.d("onMapAnimateEnd");
            }
        });
        tvNoLocationTips.setText(R.string.QiblaNeedLocationMessage);
        // Opens the compass theme picker; the chosen theme is applied when the fragment becomes
        // visible again, through updateCompassTheme in onVisible.
        conCompass.setOnClickListener(v -> startActivity(new Intent(getActivity(), CompassGridsActivity.class)));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The null check covers a call made before initView has created the controller.
        if (mapController != null) {
            mapController.onCreate(getActivity(), savedInstanceState);
        }
    }

    @Override
    public void loadData(View rootView) {
        updateCompassTheme();
        updateLocationInfo();
    }

    /**
     * When the map is expanded the compass is hidden and both focus buttons are shown; when it
     * collapses the reverse happens. Rotation-vector mode follows the expanded flag, which decides
     * whether the event handler turns the map bearing.
     */
    private void onMapExpandStateChanged(boolean expanded) {
        if (expanded) {
            ivMyLocation.setVisibility(View.VISIBLE);
            ivQiblaLocation.setVisibility(View.VISIBLE);
        } else {
            ivMyLocation.setVisibility(View.INVISIBLE);
            ivQiblaLocation.setVisibility(View.INVISIBLE);
        }
        conCompass.setVisibility(expanded ? View.GONE : View.VISIBLE);

        CompassSensorManager.getInstance(getActivity()).setUseRotationVector(expanded);

    }

    /**
     * With no stored location, the no-location panel is shown, both it and the distance label
     * prompt for a location, and the method returns before any distance or title is computed. With
     * a location, the panel is hidden and the distance and qibla angle are written.
     */
    private void updateLocationInfo() {
        LocationCompat location = MuslimLocationStore.getInstance().getCurrentLocation();
        if (location == null) {
            rlNoLocation.setVisibility(View.VISIBLE);
            rlNoLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).promptForLocation();
                }
            });
            tvQiblaDistance.setOnClickListener(noLocationClickListener);
            return;
        } else {
            rlNoLocation.setVisibility(View.GONE);
        }

        // distance to the Kaaba
        double qiblaDistance = LocationRepository.getDistance(location == null ? 0 : location.getLat(),
                location == null ? 0 : location.getLng(), 21.4224698, 39.8262066, AppSettings.getInstance()
                        .isDistanceUnitMile() ? 1 : 0);

        String unit = AppSettings.getInstance().isDistanceUnitMile() ? getResources().getString(R.string.mile) : getResources().getString(R.string.kilometer) ;
        String qiblaDistanceString = NumberFormatter.format(qiblaDistance, "#") + unit;

        String qiblaAngle = QiblaMath.getQiblaAngle() + "°";

        // The qibla angle is appended to the title text with a degree sign, replacing the
        // "location not set" title from bindEvents.
        getToolbar().setTitle(getResources().getString(R.string.muslim_qibla)+qiblaAngle);

        tvQiblaDistance.setText(qiblaDistanceString);

    }

    /**
     * Prompts only while no location is stored, so a tap on the distance label after a location
     * has arrived does nothing.
     */
    View.OnClickListener noLocationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MuslimLocationStore.getInstance().getCurrentLocation() == null) {
                ((MainActivity)getActivity()).promptForLocation();
            }
        }
    };

    /**
     * Hides the other focus button, disables this one and turns off rotation-vector mode so
     * azimuth events cannot turn the map bearing during the camera move; onCameraMoveEnd restores
     * the buttons and the mode.
     */
    @OnClick(R.id.iv_my_location)
    public void onIvMyLocationClicked() {
        ivQiblaLocation.setVisibility(View.INVISIBLE);
        ivMyLocation.setEnabled(false);

        CompassSensorManager.getInstance(getActivity()).setUseRotationVector(false);

        mapController.focusUser();
    }

    /**
     * Mirrors onIvMyLocationClicked but moves the camera to the Kaaba, hiding the my-location
     * button instead.
     */
    @OnClick(R.id.iv_qibla_location)
    public void onIvQiblaLocationClicked() {
        ivMyLocation.setVisibility(View.INVISIBLE);
        ivQiblaLocation.setEnabled(false);

        CompassSensorManager.getInstance(getActivity()).setUseRotationVector(false);

        mapController.focusKaaba();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        updateCompassTheme();
        // Refreshed on every showing, like the theme: a distance unit chosen in the settings
        // meanwhile shows too, not only a deferred location update.
        updateLocationInfo();
        needsLocationRefresh = false;
        // Sensing starts in the mode matching the map's current expanded state, the same rule
        // onMapExpandStateChanged applies.
        CompassSensorManager.getInstance(getActivity()).startSensing(mapController.isExpanded());

        mapController.onResume();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops sensor events and pauses the map while hidden; onVisible restarts both.
        CompassSensorManager.getInstance(getActivity()).stopSensing();
        mapController.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map and stops sensing as the view goes away.
        mapController.onDestroy();
        CompassSensorManager.getInstance(getActivity()).stopSensing();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapController != null) {
            mapController.onLowMemory();
        }
    }

    /**
     * Reloads the images only when the selected position differs from the last one applied. The
     * position indexes the list from QiblaMath.createEmptyItems, so it must lie within that list.
     */
    private void updateCompassTheme() {
        int backgroundIndex = AppSettings.getInstance().getSelectedQiblaBackgroundPosition();
        if (lastCompassTheme != backgroundIndex) {
            lastCompassTheme = backgroundIndex;
            CompassItem item = QiblaMath.createEmptyItems().get(backgroundIndex);
            ivCompassBackground.setImageResource(item.getResBackground());
            ivQibla.setImageResource(item.getResQibla());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void qiblaDegreeChangeDispatchEvent(ModelWrappers.QiblaDirectionEvent wrapper) {
        // An absolute pitch above 20 shows the hold-flat hint: a pitch of -25 gives 25 and shows
        // it, while exactly 20 hides it. This runs before the location check, so the hint works
        // without a location.
        final double p = Math.abs(wrapper.getItem().getPitch());
        if (p > 20) {
            llPhoneFlat.setVisibility(View.VISIBLE);
        } else {
            llPhoneFlat.setVisibility(View.GONE);
        }

        // Without a location neither the compass nor the map bearing is updated.
        if( MuslimLocationStore.getInstance().getCurrentLocation() == null) {
            return;
        }

        CompassData compassData = wrapper.getItem();

        if (mapController != null) {
            if (!mapController.isExpanded()) {
                // Clearing the running animations first means each reading starts a fresh rotation
                // from the last value to the new one, for the dial by azimuth and for the needle
                // by qibla degree.
                ivCompassBackground.clearAnimation();
                ivQibla.clearAnimation();
                ivCompassBackground.startAnimation(QiblaMath.createRotateAnimation(compassData.getLastAzimuth(), compassData.getAzimuth()));
                ivQibla.startAnimation(QiblaMath.createRotateAnimation(compassData.getLastQiblaDegree(), compassData.getQiblaDegree()));
            } else {
                // While the map is expanded, its bearing follows the azimuth only in
                // rotation-vector mode, which the focus buttons switch off during camera moves.
                if (CompassSensorManager.getInstance(getActivity()).isUseRotationVector()) {
                    mapController.updateBearing(compassData.getAzimuth());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void calibCationEvent(ModelWrappers.CompassCalibrationEvent wrapper) {
        if (wrapper == null) {
            return;
        }

        showCalibration(wrapper.getFlag());

    }

    /**
     * The first show inflates the stub, which a ViewStub allows only once, and caches the views.
     * Each show reads the GIF drawable again from the image view and starts it. Hiding stops the
     * GIF and hides the overlay, with null checks for the case where it was never shown.
     */
    private void showCalibration(boolean show) {
        if (show) {
            if (rlCalibration == null) {
                View calibration = gifContentViewStub.inflate();
                rlCalibration = (RelativeLayout) calibration.findViewById(R.id.rl_calibration);
                gifImageView = (GifImageView) calibration.findViewById(R.id.gifImageView);
            }

            if (gifImageView != null) {
                gifDrawable = (GifDrawable) gifImageView.getDrawable();
                rlCalibration.setVisibility(View.VISIBLE);
                gifDrawable.start();
            }
        } else {
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
            if (rlCalibration != null) {
                rlCalibration.setVisibility(View.GONE);
            }
        }
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prayTimeUpdatedEvent(ModelWrappers.PrayTimeUpdatedEvent event) {
        // If the fragment has already loaded, the distance and title are refreshed now; otherwise
        // the flag records that a refresh is due.
        if (isLazyLoaded()) {
            updateLocationInfo();
        } else {
            needsLocationRefresh = true;
        }
    }

}
