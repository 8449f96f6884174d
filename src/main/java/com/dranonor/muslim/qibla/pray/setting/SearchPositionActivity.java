/*
 * Lets the user pick a place through autocomplete and returns it as a configured location, with no
 * toolbar and no layout resource. Once observers are set up, autocomplete starts. A chosen place's
 * coordinates are reverse-geocoded, and the result gets a default calculation method for its
 * country and a city name. It is then returned with RESULT_OK under the "location" extra and the
 * screen finishes. Activity results are passed on to PlaceAutocomplete, and on destroy the pending
 * lookup is disposed and the autocomplete listener cleared.
 */
package com.dranonor.muslim.qibla.pray.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.business.entity.LocationCompat;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.dranonor.muslim.qibla.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.AppLogger;
import unnamed.EventTracker;
import unnamed.LocationRepository;
import unnamed.PlaceAutocomplete;
import unnamed.PrayerCalculator;

/**
 * 设置页-配置位置信息
 */
public class SearchPositionActivity extends BusinessActivity {

    /**
     * Holds the pending reverse-geocode subscription so onDestroy can cancel it.
     */
    Disposable disposable;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getConfig().setShowToolbar(false);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void loadData() {
        // Places is initialized only when it is not yet set up, so opening this screen again does
        // not initialize it a second time.
        if (!Places.isInitialized()) {
            Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        }
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initObservers() {
        PlaceAutocomplete.getInstance().startAutocomplete(this, new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                if (place != null) {
                    requestLocation(place.getLatLng().latitude, place.getLatLng().longitude, String.valueOf(place.getName()));
                }
            }

            @Override
            public void onError(Status status) {
                // On an autocomplete error the status is logged and tracked, but the screen stays
                // open and returns no result.
                AppLogger.d(String.valueOf(status));
                EventTracker.getInstance().createEvent("e_home_location_search_fail")
                        .put("statue", String.valueOf(status))
                        .send();
            }
        });
    }

    private void requestLocation(double latitude, double longitude, String address) {
        // The loading indicator stays up until the success consumer calls releaseViewHelper.
        showLoadingWithMessage(getResources().getString(R.string.loading));
        disposable = LocationRepository.reverseGeocode(latitude, longitude)
                .subscribe(new Consumer<LocationCompat>() {
                    @Override
                    public void accept(LocationCompat location) throws Exception {
                        releaseViewHelper();
                        // The method chosen by country code replaces whatever method the geocoded
                        // location already carried.
                        location.setMethod(PrayerCalculator.getDefaultConvention(location.getCountryCode()));
                        // The city falls back to the selected place's name. For example, if
                        // geocoding returns an empty city and the user picked a place named
                        // "Medina", "Medina" is stored.
                        if (TextUtils.isEmpty(location.getCity())) {
                            location.setCity(address);
                        }
                        setResult(RESULT_OK, new Intent().putExtra("location", location));
                        finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Passing the result to PlaceAutocomplete before super lets the autocomplete flow deliver
        // the picked place to the listener registered in initObservers.
        PlaceAutocomplete.getInstance().onActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing a still-running lookup stops accept from calling setResult and finish on an
        // activity that is already destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Clearing the listener stops the shared PlaceAutocomplete instance from keeping a
        // reference to this activity.
        PlaceAutocomplete.getInstance().clearListener();
    }

}
