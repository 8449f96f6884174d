/*
 * Drives a map that shows the user's position and the kaaba, either in a small non-interactive
 * collapsed mode or in a pannable expanded mode. onCreate forwards to the MapView and asks for the
 * map asynchronously. onMapReady stores the map, reads the stored latitude and longitude and draws
 * the current mode, and toggleExpand redraws after each switch. In expanded mode, focusKaaba and
 * focusUser run camera animations whose callbacks flip two 0/1 flags, and updateBearing turns the
 * camera to a heading only while both flags are 0.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.CancelableCallback;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;

public class QiblaMapController implements OnMapReadyCallback {

    /**
     * Lets the host react to mode switches and camera animations; onCameraMoveStart is sent only
     * by focusKaaba, and onCameraMoveEnd comes from every animation callback.
     */
    public interface MapExpandStateListener {
        void onExpandChanged(boolean expanded);
        void onCameraMoveStart();
        void onCameraMoveEnd();
    }

    private Context context;
    private MapView mapView;

    /**
     * Null until onMapReady and again after release; the focus methods dereference it without a
     * check, so they may be called only in between.
     */
    private GoogleMap map;
    /**
     * Zoom used for close views of the user; the far views of focusKaaba and focusUser use 3.
     */
    private float defaultZoom = 15;

    /**
     * Starts false, so the first draw is collapsed.
     */
    private boolean expanded = false;
    private Marker kaabaMarker;
    private Marker userMarker;
    private Polyline routeLine;
    private LatLng kaabaPosition;
    private LatLng userPosition;
    /**
     * These are filled from the location store only in onMapReady; computeCoordinates turns them
     * into userPosition.
     */
    private double longitude;
    private double latitude;

    private int animationState = 1;

    private int firstCameraState;// 0/1，每次动画结束后切换
    private int secondCameraState;// 0/1，每次动画结束后切换
    private MapExpandStateListener expandListener;


    public QiblaMapController(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    private void loadMapIfNeeded() {
        if (map == null && mapView != null) {
            mapView.getMapAsync(this);
        }
    }

    /**
     * Unlike loadMapIfNeeded, this asks even when a map is held, so onMapReady runs again and
     * rereads the stored location.
     */
    private void requestMap() {
        if (mapView != null) {
            mapView.getMapAsync(this);
        }
    }

    /**
     * Does nothing until a map is held; positions are recomputed before every redraw.
     */
    private void refreshMap() {
        if (map != null) {
            computeCoordinates();
            if (expanded) {
                showExpandedMap();
            } else {
                showCollapsedMap();
            }
        }
    }

    /**
     * Ignored before the map is ready. The camera flags go back to 0, so a new mode starts with no
     * focus animation state, which also lets updateBearing act again.
     */
    public void toggleExpand() {
        if (map != null) {
            computeCoordinates();
            if (expanded) {
                expanded = false;
                showCollapsedMap();
            } else {
                expanded = true;
                showExpandedMap();
            }
            firstCameraState = 0;
            secondCameraState = 0;
            if (expandListener != null) {
                expandListener.onExpandChanged(expanded);
            }
        }
    }

    public void setOnMapExpandStateChangeListener(MapExpandStateListener listener) {
        expandListener = listener;
    }

    private void showExpandedMap() {
        try {
            // 设置UI
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setMapToolbarEnabled(false);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        // clear removes earlier markers and lines. Dropping the click listener means a tap no
        // longer toggles the mode, so leaving expanded mode needs a call to toggleExpand.
        map.clear();
        map.setOnMapClickListener(null);
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        try {
            kaabaMarker = map.addMarker(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.chaoxiang_ditu_02))
                    .position(kaabaPosition));
            // Without a current location only the kaaba marker is drawn, but the camera still
            // centres on userPosition, which comes from the stored latitude and longitude.
            if (MuslimLocationStore.getInstance().getCurrentLocation() != null) {
                userMarker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.qibla_arrow))
                        .position(userPosition)
                        .draggable(true));
                userMarker.setAnchor(0.5f, 0.5f);
                // The marker ends up not draggable, and the anchor 0.5, 0.5 puts its centre on the
                // user.
                userMarker.setDraggable(false);
                routeLine = map.addPolyline(new PolylineOptions()
                        .geodesic(true).add(userPosition).add(kaabaPosition)
                        .color(context.getResources().getColor(R.color.colorPrimary)));
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        // The Maps API requires location permission for setMyLocationEnabled, hence the check.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            map.setMyLocationEnabled(false);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(userPosition, defaultZoom));
    }

    public void focusKaaba() {
        if (expandListener != null) {
            expandListener.onCameraMoveStart();
        }

        // Each flag is flipped by its callback when the animation finishes or is cancelled, giving
        // this table for the (first, second) flags. From (0,0), focusKaaba zooms to the kaaba at 3
        // and ends in (1,0). From (1,0), it returns to the user at zoom 15 and ends in (0,0). From
        // (1,1), it clears second at once, zooms to the kaaba and ends in (1,0). From (0,1), it
        // goes to the kaaba and ends in (1,1).
        if (firstCameraState == 0) {
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(kaabaPosition, 3f);
            map.animateCamera(cu, 1500, firstCameraCallback);
        } else if (secondCameraState == 1) {
            secondCameraState = 0;
            CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(kaabaPosition, 3f);
            map.animateCamera(cu, 1500, new CancelableCallback() {

                @Override
                public void onFinish() {
                    if (expandListener != null) {
                        expandListener.onCameraMoveEnd();
                    }
                }

                @Override
                public void onCancel() {
                    if (expandListener != null) {
                        expandListener.onCameraMoveEnd();
                    }
                }
            });
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(userPosition, defaultZoom), 1500, firstCameraCallback);
        }

    }

    /**
     * From (1,0), this zooms to the user at 3 and ends in (1,1). From (1,1), it clears first at
     * once, returns to zoom 15 and ends in (0,0). With first at 0, it just moves to the user at
     * zoom 15 over 1000 ms and changes no flag. So focusKaaba, then focusUser twice, starting from
     * (0,0), shows the kaaba, then a wide view of the user, then the close view.
     */
    public void focusUser() {
        if (firstCameraState == 1) {
            if (secondCameraState == 0) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(userPosition, 3f);
                map.animateCamera(cu, 1500, secondCameraCallback);
            } else {
                firstCameraState = 0;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(userPosition, defaultZoom), 1500, secondCameraCallback);
            }
        } else {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(userPosition, defaultZoom), 1000, new CancelableCallback() {
                @Override
                public void onFinish() {
                    if (expandListener != null) {
                        expandListener.onCameraMoveEnd();
                    }
                }

                @Override
                public void onCancel() {
                    if (expandListener != null) {
                        expandListener.onCameraMoveEnd();
                    }
                }
            });
        }
    }
    // 动画回调
    CancelableCallback firstCameraCallback = new CancelableCallback() {

        // Flags change only when an animation ends, so a second call to focusKaaba or focusUser
        // before then takes the same branch again.
        @Override
        public void onFinish() {
            //可以用flag标记这次动画已经执行完，即使执行了onCancel()，也在这里进行标记。
            if (firstCameraState == 0) {
                firstCameraState = 1;
            } else {
                firstCameraState = 0;
            }
            animationState = 1;
            if (expandListener != null) {
                expandListener.onCameraMoveEnd();
            }
        }

        @Override
        public void onCancel() {
            if (firstCameraState == 0) {
                firstCameraState = 1;
            } else {
                firstCameraState = 0;
            }
            animationState = 1;
            if (expandListener != null) {
                expandListener.onCameraMoveEnd();
            }
        }
    };
    // 动画回调
    CancelableCallback secondCameraCallback = new CancelableCallback() {

        // Same flip rule for the second flag, which drives focusUser's two steps.
        @Override
        public void onFinish() {
            //可以用flag标记这次动画已经执行完，即使执行了onCancel()，也在这里进行标记。
            if (secondCameraState == 0) {
                secondCameraState = 1;
            } else {
                secondCameraState = 0;
            }
            animationState = 1;
            if (expandListener != null) {
                expandListener.onCameraMoveEnd();
            }
        }

        @Override
        public void onCancel() {
            if (secondCameraState == 0) {
                secondCameraState = 1;
            } else {
                secondCameraState = 0;
            }
            animationState = 1;
            if (expandListener != null) {
                expandListener.onCameraMoveEnd();
            }
        }
    };

    // 折叠时则下面绘制的东西
    private void showCollapsedMap() {
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(userPosition)
                .include(kaabaPosition)
                .build();

        try {
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setMapToolbarEnabled(false);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        map.clear();

        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        try {
            // newLatLngBounds with 60 px padding needs the map view to be laid out already; any
            // exception in this block is logged and the remaining drawing is skipped.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 60));
            Bitmap kaabaBitmap = AssetUtils.drawableToBitmap(AppContext.instance, R.drawable.chaoxiang_ditu_02);
            map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(kaabaPosition).draggable(false)
                    .icon(BitmapDescriptorFactory.fromBitmap(kaabaBitmap)));
            if (MuslimLocationStore.getInstance().getCurrentLocation() != null) {
                MarkerOptions userMarkerOptions = new MarkerOptions()
                        .position(userPosition)
                        .anchor(0.5f, 0.5f)
                        .icon(createMarkerIcon(getContext(), R.drawable.circle_yellow_solid_small))
                        .draggable(false)
                        .flat(true);
                map.addMarker(userMarkerOptions);

                // A two-point geodesic polygon draws the great-circle line from the user to the
                // kaaba.
                map.addPolygon(new PolygonOptions()
                        .add(userPosition, kaabaPosition)
                        .geodesic(true)
                        .strokeWidth(5)
                        .clickable(true));


                // If the fitted view still misses the user, the camera is recentred at the user's
                // latitude and halfway in longitude between the user and the current centre; e.g.
                // a user at longitude 100 and a centre at 70 gives 85.
                if (!map.getProjection().getVisibleRegion().latLngBounds.contains(userPosition)) {// 如果用户不在可见区域内
                    LatLng centerPosition = map.getProjection().getVisibleRegion().latLngBounds.getCenter();

                    double uY = userPosition.latitude;
                    double uX = userPosition.longitude;
                    double cX = centerPosition.longitude;
                    double myX = uX + (cX - uX) / 2;
                    LatLng newCenter = new LatLng(uY, myX);
                    map.moveCamera(CameraUpdateFactory
                            .newCameraPosition(CameraPosition
                                    .builder()
                                    .target(newCenter)
                                    .build()));
                }
                // Returning true consumes marker taps, so the map's default marker behaviour does
                // not run.
                map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        return true;
                    }
                });
                // Tapping the collapsed map switches to expanded mode; this listener is set only
                // when a current location exists.
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        toggleExpand();
                    }
                });
            } else {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(
                        CameraPosition.builder()
                                .target(kaabaPosition)
                                .build()));
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    /**
     * Draws the drawable twice into a bitmap the size of one drawable: once at the origin, and
     * once shifted 40 px right and 20 px down, clipped to that bitmap.
     */
    public BitmapDescriptor createMarkerIcon(Context context, @DrawableRes int resourceId) {
        Drawable drawableTop = ContextCompat.getDrawable(context, resourceId);
        drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());

        // 下
        Drawable drawableBottom = ContextCompat.getDrawable(context, resourceId);
        drawableBottom.setBounds(40, 20, drawableBottom.getIntrinsicWidth() + 40, drawableBottom.getIntrinsicHeight() + 20);

        // 构建bitmap
        Bitmap bitmap = Bitmap.createBitmap(drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawableTop.draw(canvas);
        drawableBottom.draw(canvas);

        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // 获取坐标系数
    private void computeCoordinates() {
        // The user position is rebuilt from latitude and longitude on every call, while the kaaba
        // position is fixed on first use and kept.
        userPosition = new LatLng(latitude, longitude);
        if (kaabaPosition == null)
            kaabaPosition = new LatLng(21.4224698, 39.8262066);
    }

    /**
     * Must run before onResume; MapsInitializer is skipped when activity is null.
     */
    public void onCreate(Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity != null) {
            MapsInitializer.initialize(activity);
        }
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
        loadMapIfNeeded();
    }

    /**
     * Starts with every gesture off, as collapsed mode needs; showExpandedMap turns scrolling and
     * zooming back on.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        UiSettings uiSettings = map.getUiSettings();
        if (uiSettings != null) {
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setCompassEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setZoomGesturesEnabled(false);
            uiSettings.setScrollGesturesEnabled(false);
        }
        if (getContext() != null && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            map.setMyLocationEnabled(true);
        latitude = MuslimLocationStore.getInstance().getLat();
        longitude = MuslimLocationStore.getInstance().getLng();
        refreshMap();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Rounding both bearings to whole degrees skips tiny changes: a camera at 45.4 and a heading
     * of 45.3 both give 45, so nothing moves, while 45.6 gives 46 and the camera turns. Each move
     * recentres on userPosition and keeps zoom and tilt.
     */
    public void updateBearing(float rotation) {
        if (expanded && firstCameraState == 0 && secondCameraState == 0 && map != null) {
            CameraPosition currentCarmeraPosition = map.getCameraPosition();
            int floor1 = Math.round(Double.valueOf(currentCarmeraPosition.bearing).floatValue());
            int floor2 = Math.round(rotation);
            if (floor1 != floor2) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(userPosition, currentCarmeraPosition.zoom, currentCarmeraPosition.tilt, rotation)
                ));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Resets the flags so updateBearing works again, asks for the map once more, and redraws at
     * once if a map is already held.
     */
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        firstCameraState = 0;
        secondCameraState = 0;
        requestMap();
        refreshMap();
    }

    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        release();
    }

    /**
     * Drops references only; onDestroy calls this after forwarding to the view.
     */
    public void release() {
        if (mapView != null) {
            mapView = null;
        }
        if (map != null) {
            map = null;
        }
        if (expandListener != null) {
            expandListener = null;
        }
    }
}
