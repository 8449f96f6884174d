/*
 * Searches for mosques within a radius of "50000" around the stored location and shows them
 * through the base list. loadPlaces shows the default loading view, then starts the extended
 * search with one keyword list passed as both keyword and name. Its private initWebView is
 * unrelated to the base's, so no WebView map is loaded here.
 */
package com.dranonor.muslim.qibla.places;

import com.dranonor.muslim.qibla.R;

import unnamed.MuslimLocationStore;

/**
 * 显示清真寺
 */
public class PlacesMosquesActivity extends PlacesBaseActivity {

    @Override
    public void initListeners() {
        super.initListeners();
        getToolbar().setTitle(R.string.place_Mosques);
    }

    @Override
    protected String getMapUrl() {
        return "https://www.google.com/maps/search/mosque/@" + MuslimLocationStore.getInstance().getLatLng() + ",16z";
    }

    @Override
    protected void loadPlaces() {
        initWebView();
    }

    private void initWebView() {
        showDefaultLoading();
        searchNearby(MuslimLocationStore.getInstance().getLatLng(), "50000",
                "place_of_worship|point_of_interest","mosque|Mosque|清真寺|مسجد",
                "mosque|Mosque|清真寺|مسجد");
    }

    private void searchNearby(String location, String radius, String type, String keyword, String name) {
        placesSearcher.initialize();
        placesSearcher.setCallback(searchCallback);
        placesSearcher.searchPlacesExtended("YOUR_GOOGLE_PLACES_API_KEY",
                location, radius, type, keyword, name);
    }

}
