/*
 * Passes nearby-place searches to the Places API client and returns its Observable unchanged:
 * search calls nearbySearchByRankBy with rankBy, and searchWithFilter calls nearbySearchByRadius
 * with the keyword.
 */
package unnamed;

import android.content.Context;

import com.almelia.business.entity.GoogleSearchResult;

import io.reactivex.Observable;

public class SearchRepository {
    private Context context;
    private PlacesApi searchApi;

    public SearchRepository(Context context) {
        this.context = context;
        searchApi = PlacesClient.getInstance(this.context.getApplicationContext()).getPlacesApi();
    }

    public Observable<GoogleSearchResult> search(String location, String radius, String type, String rankBy, String apiKey) {
        return searchApi.nearbySearchByRankBy(location, radius, type, rankBy, apiKey);
    }

    public Observable<GoogleSearchResult> searchWithFilter(String location, String radius, String type, String keyWord, String rankBy, String key) {
        return searchApi.nearbySearchByRadius(location, radius, type, keyWord, key);
    }
}
