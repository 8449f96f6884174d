/*
 * Shows places on a Google Map. A shared instance switches a layout between a map container and a
 * data list. Each time the map is shown it adds one marker per coordinate, with an icon chosen
 * from the place types, and fits the camera around them. Tapping a marker opens a bottom popup
 * with the place's name, address, distance and icon, and tapping the popup starts Google Maps
 * navigation to that point. Details are looked up by LatLng in the map passed in, so every
 * coordinate in the list needs an entry there.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.almelia.business.entity.MarkInfo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;
import java.util.List;

public class MapMarkerHelper {
    /**
     * Signature carrying the coordinate list, type filters and the coordinate-to-details map.
     */
    public interface MarkerCallback {
        void onMarkersReady(List<LatLng> mLatLngs, List<String> typeFilters, HashMap<LatLng, MarkInfo> markInfoMap);
    }

    private static MapMarkerHelper instance;

    List<String> typeFilters;
    private PopupWindow popupWindow;

    /**
     * Creates the shared instance on first use, checking again inside the class lock before
     * constructing.
     */
    public static MapMarkerHelper getInstance() {
        if (instance == null) {
            synchronized (MapMarkerHelper.class) {
                if (instance == null) {
                    instance = new MapMarkerHelper();
                }
            }
        }

        return instance;
    }

    private MapMarkerHelper() {

    }

    /**
     * The map container's visibility decides the direction. When it is GONE the map is shown, the
     * list hidden and markers added; otherwise the list comes back. Markers are added on every
     * switch to the map.
     */
    public void toggleMapView(FragmentActivity activity, FrameLayout mFrameLayout, RelativeLayout mRlData, List<LatLng> mLatLngs, HashMap<LatLng, MarkInfo> markInfoMap) {
        if (mFrameLayout.getVisibility() == View.GONE) {
            mFrameLayout.setVisibility(View.VISIBLE);
            mRlData.setVisibility(View.GONE);

            addMarkers(activity, mLatLngs, markInfoMap);
        } else {
            mFrameLayout.setVisibility(View.GONE);
            mRlData.setVisibility(View.VISIBLE);
        }
    }

    private void addMarkers(FragmentActivity activity, List<LatLng> mLatLngs, HashMap<LatLng, MarkInfo> markInfoMap) {
        // The map fragment must exist in the activity's layout under R.id.mapMark; markers are
        // added asynchronously once the map is ready.
        SupportMapFragment mapMark = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mapMark);
        mapMark.getMapAsync(new OnMapReadyCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // No coordinates means no markers and no camera move.
                if (mLatLngs == null || mLatLngs.size() == 0) {

                    return;
                }

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < mLatLngs.size(); i++) {
                    builder.include(mLatLngs.get(i));
                    LatLng data = mLatLngs.get(i);

                    // The mosque icon is the default. The first type containing one of the four
                    // substrings decides, and a mosque type keeps the default. For example types
                    // {"cafe", "restaurant"} give the cafe icon because the cafe entry comes
                    // first.
                    int icon = R.drawable.qzcs_tubiao_qinzhensi;
                    String[] types = markInfoMap.get(data).getTypes();
                    for (int t = 0; t < types.length; t++) {
                        if (types[t].contains("restaurant")) {
                            icon = R.drawable.qzcs_tubiao_yinshi;
                            break;
                        } else if (types[t].contains("cafe")) {
                            icon = R.drawable.qzcs_tubiao_kafei;
                            break;
                        } else if (types[t].contains("grocery_or_supermarket")) {
                            icon = R.drawable.qzcs_tubiao_gouwu;
                            break;
                        } else if (types[t].contains("mosque")) {
                            break;
                        }
                    }

                    if (icon > 0) {
                        MarkerOptions options = new MarkerOptions();
                        options.position(data);
                        options.icon(BitmapDescriptorFactory.fromResource(icon));
                        googleMap.addMarker(options);
                    }


                    // Bounds are built and the camera moved inside the loop, so each pass fits the
                    // markers added so far and the last pass covers all of them, with 20 pixels of
                    // padding. newLatLngBounds fails if the map has not been laid out yet, so the
                    // exception is logged and reported to Bugly instead of propagating.
                    LatLngBounds bounds = builder.build();

                    try {
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        CrashReport.postCatchedException(e);
                    }

                    // The listener is set again on each pass, and only the last one stays.
                    // Returning false keeps the map's default click behaviour of centring on the
                    // marker and showing its info window, alongside the popup.
                    googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                        @Override
                        public boolean onMarkerClick(Marker marker) {
                            LatLng mLatLng = marker.getPosition();
                            // Lookup relies on LatLng equality, so the marker position must equal
                            // a key exactly.
                            MarkInfo info = markInfoMap.get(mLatLng);
                            if (info != null) {
                                showMarkerPopup(activity, info, mLatLng);
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Picks the larger icon variant by the same type rule as the markers. The popup is full width,
     * 200 pixels tall and focusable, and shown at the bottom of R.id.fl_main.
     */
    private void showMarkerPopup(FragmentActivity activity, MarkInfo info, LatLng mLatLng) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(activity).inflate(R.layout.popup_window_map_mark, null, false);

        ImageView mIcon = view.findViewById(R.id.img_icon);
        TextView mName = view.findViewById(R.id.tv_name);
        TextView mAddress = view.findViewById(R.id.tv_address);
        TextView mDistance = view.findViewById(R.id.tv_distance);

        mName.setText(info.getName());
        mAddress.setText(info.getAddress());
        mDistance.setText(info.getDistance());

        // 选取对应的图片
        int markerId = R.drawable.qzs_qingzhenshi_2;
        String[] types = info.getTypes();
        for (int i = 0; i < types.length; i++) {
            if (types[i].contains("restaurant")) {
                markerId = R.drawable.qzcs_tubiao_yinshi_2;
                break;
            } else if (types[i].contains("cafe")) {
                markerId = R.drawable.qzcs_tubiao_kafei_2;
                break;
            } else if (types[i].contains("grocery_or_supermarket")) {
                markerId = R.drawable.qzcs_tubiao_gouwu_2;
                break;
            } else if (types[i].contains("mosque")) {
                break;
            }
        }
        mIcon.setImageResource(markerId);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts first, then the popup closes.
                navigateToLocation(activity, mLatLng);

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, 200, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation((View) activity.findViewById(R.id.fl_main), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Google Maps must be installed, or a long toast is shown. The intent uses the
     * google.navigation scheme with latitude and longitude, for example
     * google.navigation:q=1.5,2.25, and targets only the Maps package. resolveActivity keeps
     * startActivity from running when no activity can handle it.
     */
    public void navigateToLocation(Context context, LatLng destination) {
        if (!PlaceUtils.isGoogleMapsInstalled()) {
            ToastHelper.show(AppContext.instance, "No Google Maps!", Toast.LENGTH_LONG);

            return;
        }

        // 调起Google地图导航
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("google.navigation:q=" + destination.latitude + "," + destination.longitude));
        intent.setPackage("com.google.android.apps.maps");

        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Drops the filter list and the popup reference only.
     */
    public void release() {
        if (typeFilters != null) {
            typeFilters.clear();
            typeFilters = null;
        }

        if (popupWindow != null) {
            popupWindow = null;
        }

    }
}
