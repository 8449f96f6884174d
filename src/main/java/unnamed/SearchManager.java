/*
 * Runs nearby-place searches with a per-location cache and reports results to a
 * PlaceSearchCallback. There are two search paths, each with its own cached location and JSON in
 * AppSettings. If the requested location is within 20000 meters of the cached one and the cache
 * passes its check, the cached result is returned at once. Otherwise SearchRepository is queried
 * on an io thread, the response is cached there, and the result reaches the callback on the main
 * thread. initialize() and setCallback() must come before any search.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.almelia.business.entity.GoogleSearchResult;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SearchManager {
    private Context context;

    private SearchRepository searchService;

    private CompositeDisposable disposables;

    private PlaceSearchCallback callback;

    private GoogleSearchResult lastResult;

    public SearchManager(Context context) {
        this.context = context;
    }

    public void initialize() {
        searchService = new SearchRepository(context);
        disposables = new CompositeDisposable();
    }

    /**
     * The argument must be a PlaceSearchCallback, or the cast throws ClassCastException.
     */
    public void setCallback(BaseCallback callback) {
        this.callback = (PlaceSearchCallback) callback;
    }

    /**
     * Both strings are "latitude,longitude" text split at the comma, and an empty one counts as
     * not nearby. The distance from PlaceUtils is truncated to an int and must stay under 20000.
     */
    private boolean isNearby(String latLngCache, String location) {
        if (TextUtils.isEmpty(latLngCache) || TextUtils.isEmpty(location)) {
            return false;
        }

        int distance = (int) PlaceUtils.distanceMeters(
                Double.parseDouble(latLngCache.split(",")[0]),
                Double.parseDouble(latLngCache.split(",")[1]),
                Double.parseDouble(location.split(",")[0]),
                Double.parseDouble(location.split(",")[1]));
        return distance < 20000;
    }

    public void searchPlaces(String type, String location, String radius, String keyword, String language) {
        if (isNearby(AppSettings.getInstance().getPlaceLatLngCache(), location)) {
            String halaCache = AppSettings.getInstance().getPlaceHalaCache();
            // The cached JSON is used only if it contains the text name. It is then parsed with
            // Gson and passed to the callback synchronously, with no network call.
            if (!TextUtils.isEmpty(halaCache) && halaCache.indexOf("name") > -1) {
                GoogleSearchResult result = new Gson().fromJson(halaCache, GoogleSearchResult.class);
                this.callback.onGoogleSearchResult(result);
                return;
            }
        }

        // The cache is keyed only by location, so type, radius, keyword and language do not affect
        // a hit.
        searchService.search(type, location, radius, keyword, language)
                .map(new Function<GoogleSearchResult, GoogleSearchResult>() {
                    @Override
                    public GoogleSearchResult apply(GoogleSearchResult result) throws Exception {
                        // Runs on the io thread before delivery; the location and the serialized
                        // result are cached only when the request succeeds.
                        AppSettings.getInstance().setPlaceLatLngCache(location);
                        AppSettings.getInstance().setPlaceHalaCache(new Gson().toJson(result));

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoogleSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GoogleSearchResult value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.logException(e);
                        // A failure reaches the callback as the text failed through onSearchText,
                        // not as a result.
                        callback.onSearchText("failed");
                    }

                    @Override
                    public void onComplete() {
                        // The result is delivered from lastResult on completion. That field is
                        // shared by both search methods and kept between calls, so a request that
                        // completes without emitting delivers the previous result.
                        if (null != lastResult) {
                            callback.onGoogleSearchResult(lastResult);
                        }
                    }

                    private void handleResult(GoogleSearchResult result) {
                        AppLogger.d(result.toString());
                        lastResult = result;
                    }
                });
    }

    public void searchPlacesExtended(String type, String location, String radius, String keyword, String language, String pageToken) {
        // Same flow with the mosque cache, where any non-empty cached JSON is accepted. The cache
        // also ignores pageToken, so a later-page request near the cached location gets the cached
        // result.
        if (isNearby(AppSettings.getInstance().getPlaceMosquesLatLngCache(), location)) {
            String halaCache = AppSettings.getInstance().getPlaceMosquesCache();
            if (!TextUtils.isEmpty(halaCache)) {
                GoogleSearchResult result = new Gson().fromJson(halaCache, GoogleSearchResult.class);
                this.callback.onGoogleSearchResult(result);
                return;
            }
        }

        searchService.searchWithFilter(type, location, radius, keyword, language, pageToken)
                .map(new Function<GoogleSearchResult, GoogleSearchResult>() {
                    @Override
                    public GoogleSearchResult apply(GoogleSearchResult result) throws Exception {
                        AppSettings.getInstance().setPlaceMosquesLatLngCache(location);
                        AppSettings.getInstance().setPlaceMosquesCache(new Gson().toJson(result));

                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoogleSearchResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(GoogleSearchResult value) {
                        handleResult(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        callback.onSearchText("failed");
                    }

                    @Override
                    public void onComplete() {
                        if (null != lastResult) {
                            callback.onGoogleSearchResult(lastResult);
                        }
                    }

                    private void handleResult(GoogleSearchResult result) {
                        lastResult = result;
                    }
                });
    }


}
