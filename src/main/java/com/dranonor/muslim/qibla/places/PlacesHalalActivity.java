/*
 * Searches for halal restaurants, cafés and groceries around the stored location and shows them
 * through the base list. Its private initWebView does not override the base one, so loadPlaces
 * starts the search without checking permission and loads no WebView. The map URL ends in ",16z",
 * a Google Maps zoom level.
 */
package com.dranonor.muslim.qibla.places;

import com.dranonor.muslim.qibla.R;

import unnamed.MuslimLocationStore;

/**
 * 显示清真餐厅
 */
public class PlacesHalalActivity extends PlacesBaseActivity {

    @Override
    public void initListeners() {
        super.initListeners();
        getToolbar().setTitle(R.string.place_halal);
    }

    @Override
    protected String getMapUrl() {
        return "https://www.google.com/maps/search/halal/@" + MuslimLocationStore.getInstance().getLatLng() + ",16z";
    }

    @Override
    protected void loadPlaces() {
        initWebView();
    }

    private void initWebView() {
        placesSearcher.initialize();
        placesSearcher.setCallback(searchCallback);
        placesSearcher.searchPlaces("YOUR_GOOGLE_PLACES_API_KEY",
                MuslimLocationStore.getInstance().getLatLng(),"distance", "restaurant|cafe|grocery_or_supermarket",
                "halal|hallal|halaal|халяль|ฮาลาล|helal|清真|لحلال|حلال");
    }

}
