package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/* Stand-in for the Places SDK (not served): builds the autocomplete intent (action ACTION_AUTOCOMPLETE)
 * and reads its result: a place from the extras "place_name", "place_lat", "place_lng", or a
 * status code from "status_code" (default 13, an internal error). */
public final class Autocomplete {
    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.AUTOCOMPLETE";
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_LAT = "place_lat";
    public static final String EXTRA_PLACE_LNG = "place_lng";
    public static final String EXTRA_STATUS_CODE = "status_code";

    public static Place getPlaceFromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PLACE_NAME) || !intent.hasExtra(EXTRA_PLACE_LAT) || !intent.hasExtra(EXTRA_PLACE_LNG)) {
            throw new IllegalArgumentException("Intent holds no place");
        }
        return new Place(intent.getStringExtra(EXTRA_PLACE_NAME),
                new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LAT, 0), intent.getDoubleExtra(EXTRA_PLACE_LNG, 0)));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent == null ? 13 : intent.getIntExtra(EXTRA_STATUS_CODE, 13));
    }

    public static class IntentBuilder {
        private final Intent intent = new Intent(ACTION_AUTOCOMPLETE);

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            intent.putExtra("mode", mode.name());
            intent.putExtra("fields", fields.toString());
        }

        public IntentBuilder setTypeFilter(TypeFilter filter) {
            intent.putExtra("type_filter", filter.name());
            return this;
        }

        /**
         * The context is ignored, and the copy carries only the action and extras, with no target
         * component, unlike the Places SDK, whose built intent opens its own autocomplete screen.
         */
        public Intent build(Context context) {
            return new Intent(intent);
        }
    }
}
