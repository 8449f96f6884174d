/*
 * Launches the Places SDK full-screen autocomplete, limited to cities, and routes its result to
 * one stored listener. A caller gets the shared instance and calls startAutocomplete from an
 * Activity. It then forwards that Activity's onActivityResult here. Both methods share the request
 * code 10086 and the listener field, which clearListener sets back to null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;
import java.util.List;

public class PlaceAutocomplete {
    public static PlaceAutocomplete instance;
    private PlaceSelectionListener listener;


    public static PlaceAutocomplete getInstance() {
        if (instance == null) {
            instance = new PlaceAutocomplete();
        }
        return instance;
    }

    private PlaceAutocomplete() {
    }

    public void startAutocomplete(Activity context, PlaceSelectionListener listener) {
        if (!Places.isInitialized()) {
            Places.initialize(context.getApplicationContext(), "YOUR_PLACES_API_KEY");
        }

        // This is checked again after the initialize attempt; if the SDK is still not initialized,
        // the Activity is backed out of instead of opening the picker.
        if (Places.isInitialized()) {
            // The listener is stored before launching so onActivityResult can deliver to it; each
            // call replaces the previous one.
            this.listener = listener;
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(Place.Field.NAME, Place.Field.LAT_LNG);
            // Start the autocomplete intent.
            try {

                Intent intent =
                        new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).setTypeFilter(TypeFilter.CITIES)
                                .build(context);
                // onActivityResult matches on this request code, and the result arrives through
                // the host Activity's callback.
                context.startActivityForResult(intent, 10086);
            } catch (Exception e) {
                // A failure while building or launching the intent is logged, reported to Bugly,
                // and followed by a back press.
                AppLogger.logException(e);
                CrashReport.postCatchedException(e);
                if (context != null) {
                    context.onBackPressed();
                }
            }
        } else {
            context.onBackPressed();
        }

    }

    /**
     * Results with other request codes are ignored, as are result codes other than OK, error and
     * canceled. context must be an Activity, since the cancel path and the failed-read path cast
     * it.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == 10086) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    if (listener != null) {
                        listener.onPlaceSelected(place);
                    }
                } catch (IllegalArgumentException ignored) {
                    ((Activity) context).onBackPressed();
                }

            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // The error status goes to the listener without closing the Activity, unlike the
                // cancel path.
                Status status = Autocomplete.getStatusFromIntent(data);
                if (listener != null) {
                    listener.onError(status);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user canceled the operation.
                ((Activity) context).onBackPressed();
            }
        }
    }

    public void clearListener() {
        this.listener = null;
    }
}
