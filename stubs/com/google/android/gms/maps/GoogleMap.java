package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for Google Maps (play-services-maps, not served): the map behind a plain view: it keeps the markers, lines
 * and camera; the visible region follows from the camera and the view's size (256 dp of world
 * at zoom 0, without the Mercator stretch). A camera animation ends after its duration. A tap
 * on the view is a map click at the camera's target. */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    /**
     * Stored but never called. Google Maps calls it when a marker is tapped; here no marker tap
     * ever reaches it.
     */
    private OnMarkerClickListener markerClickListener;

    GoogleMap(View view) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mapClickListener != null) {
                    mapClickListener.onMapClick(camera.target);
                }
            }
        });
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored. No location dot shows, and lacking location permission throws no
        // SecurityException, as it does in Google Maps.
        myLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(this);
    }

    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        // The camera jumps at once, so getCameraPosition gives the end position while the callback
        // waits. onCancel is never called, even where a later move would cancel the animation in
        // Google Maps.
        camera = update.apply(this);
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            }, durationMs);
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        double[] span = spanDegrees(camera.zoom);
        LatLng c = camera.target;
        return new Projection(new VisibleRegion(new LatLngBounds(
                new LatLng(c.latitude - span[1] / 2, c.longitude - span[0] / 2),
                new LatLng(c.latitude + span[1] / 2, c.longitude + span[0] / 2))));
    }

    /** Degrees of longitude and latitude the view shows at this zoom. */
    private double[] spanDegrees(float zoom) {
        float density = view.getResources().getDisplayMetrics().density;
        double worldDp = 256 * Math.pow(2, zoom);
        return new double[]{view.getWidth() / density / worldDp * 360, view.getHeight() / density / worldDp * 180};
    }

    float zoomToFit(LatLngBounds bounds, int padding) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
        }
        float density = view.getResources().getDisplayMetrics().density;
        double lngSpan = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
        double latSpan = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
        double fitW = (view.getWidth() - 2.0 * padding) / density / (lngSpan / 360 * 256);
        double fitH = (view.getHeight() - 2.0 * padding) / density / (latSpan / 180 * 256);
        double zoom = Math.log(Math.max(Math.min(fitW, fitH), 1e-9)) / Math.log(2);
        return (float) Math.max(0, Math.min(21, zoom));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }
}
