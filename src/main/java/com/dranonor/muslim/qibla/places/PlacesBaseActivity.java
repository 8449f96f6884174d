/*
 * Shows nearby places found by a search as a list sorted by distance, with a toolbar map toggle
 * and a WebView map as fallback. initObservers asks for location permission and then calls
 * loadPlaces. Here loadPlaces only opens the WebView map when fine location is granted, while
 * subclasses start a search whose results arrive through searchCallback. A successful result is
 * sorted, turned into markers and distance texts, and handed to the list adapter; the markers are
 * kept for the map button.
 */
package com.dranonor.muslim.qibla.places;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.business.entity.GoogleSearchResult;
import com.almelia.business.entity.MarkInfo;
import com.almelia.business.entity.SearchResult;
import com.google.android.gms.maps.model.LatLng;
import com.dranonor.muslim.qibla.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.AppLogger;
import unnamed.LocationPermissionHelper;
import unnamed.MapMarkerHelper;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.PlaceSearchCallback;
import unnamed.PlaceUtils;
import unnamed.SearchManager;

/**
 * This is the base screen for place lists. Subclasses supply the map URL and override
 * loadPlaces to start their own search.
 */
public class PlacesBaseActivity extends BusinessActivity {

    private RecyclerView recyclerView;
    protected SearchManager placesSearcher;

    private FrameLayout mapFragmentContainer;
    private RelativeLayout mapLayout;
    /**
     * Set from the marker callback. It is null until the first successful search and is passed as
     * it stands to the map toggle.
     */
    private List<LatLng> markerPositions;
    private HashMap<LatLng, MarkInfo> markInfoMap;
    private RelativeLayout emptyView;
    /**
     * The same object as this, kept so anonymous listeners can pass the activity.
     */
    private BusinessActivity activity;
    /**
     * Created on the first results and reused afterwards, so the RecyclerView's layout manager and
     * divider are added only once.
     */
    private PlacesRecycleViewAdapter adapter;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_places;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        placesSearcher = new SearchManager(this);
        activity = this;
    }

    @Override
    public void initListeners() {

        // Button 0 runs loadPlaces again. Button 1 switches to or from the map using the latest
        // markers.
        getToolbar().addRightButton(R.drawable.select_tasbih_reset_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPlaces();
            }
        }).addRightButton(R.drawable.select_ditu_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapMarkerHelper.getInstance().toggleMapView(activity, mapFragmentContainer, mapLayout, markerPositions, markInfoMap);
            }
        });

        // Both buttons stay hidden until onGoogleSearchResult reports success.
        getToolbar().getRightButton(0).setVisibility(View.GONE);
        getToolbar().getRightButton(1).setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        // searchCallback and showResults use these views, so results must not arrive before this
        // method has run.
        mapFragmentContainer = (FrameLayout) findViewById(R.id.placesMapFragment);
        mapLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        emptyView = (RelativeLayout) findViewById(R.id.rl_empty);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview_places);
    }

    @Nullable
    protected String getMapUrl() {
        // The base class returns null here, so only subclasses that override this have a map page
        // to load or to match geolocation requests against.
        return null;
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setGeolocationEnabled(true);
        setting.setDomStorageEnabled(true);
        // getDir creates the app-private "database" directory if it is missing, and the WebView
        // keeps its geolocation data there.
        String url = getApplicationContext().getDir("database", 0).getPath();
        setting.setGeolocationDatabasePath(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });


        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted without a prompt only to the map page's own origin, and
                // not remembered (third argument false).
                String mapUrl = getMapUrl();
                Uri mapUri = mapUrl == null ? null : Uri.parse(mapUrl);
                Uri originUri = Uri.parse(origin);
                boolean allow = mapUri != null && mapUri.getHost() != null && mapUri.getScheme() != null
                        && mapUri.getHost().equalsIgnoreCase(originUri.getHost())
                        && mapUri.getScheme().equalsIgnoreCase(originUri.getScheme());
                callback.invoke(origin, allow, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webView.loadUrl(getMapUrl());
    }

    private void loadMapIfPermitted() {
        // Without fine location permission nothing is loaded and the screen stays as it is.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initWebView();
        }
    }

    // 定位权限申请
    LocationPermissionHelper locationPermissionHelper;

    @Override
    public void initObservers() {
        locationPermissionHelper = new LocationPermissionHelper(this, new LocationPermissionHelper.Callback() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onPermissionResult(boolean result) {
                // A grant is announced across the app and tracked. Places load either way.
                if (result) {
                    EventPoster.postEvent(new ModelWrappers.PermissionGrantedEvent());
                    EventTracker.getInstance().createEvent("e_user_granted_location_permission").send();
                }
                loadPlaces();
            }

            @Override
            public void onPermissionDenied(boolean result) {
                // Only a false argument triggers loading here.
                if (!result) {
                    loadPlaces();
                }
            }
        });
        locationPermissionHelper.start(this);
    }

    protected void loadPlaces() {
        loadMapIfPermitted();
    }

    private void showResults(GoogleSearchResult result, SearchResult[] results) {
        // Copied into a new list so sorting never touches the caller's array.
        List<SearchResult> listSearResult = new ArrayList<SearchResult>(Arrays.asList(results));

        // nearest place first
        Collections.sort(listSearResult, new Comparator<SearchResult>() {
            public int compare(SearchResult o1, SearchResult o2) {
                return compareDistance(o1, o2);
            }

            public int compareDistance(SearchResult o1, SearchResult o2) {
                // Distances are cut to whole meters before subtracting. For example, 1200.7 m and
                // 850.2 m give 1200 − 850 = 350, so the second place sorts first. The current
                // location is read again on every comparison.
                return (int) PlaceUtils.distanceMeters(MuslimLocationStore.getInstance().getLat(), MuslimLocationStore.getInstance().getLng(), o1.getGeometry().getLocation().getLat(), o1.getGeometry().getLocation().getLng()) - (int) PlaceUtils.distanceMeters(MuslimLocationStore.getInstance().getLat(), MuslimLocationStore.getInstance().getLng(), o2.getGeometry().getLocation().getLat(), o2.getGeometry().getLocation().getLng());
            }
        });

        PlaceUtils.buildMarkers(listSearResult, new MapMarkerHelper.MarkerCallback() {
            @Override
            public void onMarkersReady(List<LatLng> markerLocations, List<String> distances, HashMap<LatLng, MarkInfo> pMarkerInfoMap) {
                // Stored for the map toggle button.
                markerPositions = markerLocations;
                markInfoMap = pMarkerInfoMap;
                if (adapter == null) {
                    adapter = new PlacesRecycleViewAdapter<>(activity, listSearResult, distances);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.updateData(listSearResult, distances);
                }
            }
        });

        releaseViewHelper();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and only leaves the screen when there is
        // none.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }


    protected PlaceSearchCallback searchCallback = new PlaceSearchCallback() {

        @Override
        public void onGoogleSearchResult(GoogleSearchResult result) {
            AppLogger.log("请求成功，result=" + result.toString());
            releaseViewHelper();
            // No data shows the empty view. Success shows both toolbar buttons and fills the list.
            // Any other result falls back to the WebView map when location is granted.
            if (result.isNoData()) {
                emptyView.setVisibility(View.VISIBLE);
            } else if (result.isSuccess()) {
                getToolbar().getRightButton(0).setVisibility(View.VISIBLE);
                getToolbar().getRightButton(1).setVisibility(View.VISIBLE);
                SearchResult[] results = result.getResults();
                emptyView.setVisibility(View.GONE);
                showResults(result, results);
            } else {
                loadMapIfPermitted();
            }
        }

        @Override
        public void onSearchText(String errorText) {
            // 加载失败
            AppLogger.log("onError");
            // Only the exact text "failed" ends loading and shows the empty view. Any other error
            // is only logged.
            if (errorText != null && errorText.equals("failed")) {
                releaseViewHelper();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MapMarkerHelper is one shared instance, so it is released when this screen is destroyed.
        MapMarkerHelper.getInstance().release();
    }

}
