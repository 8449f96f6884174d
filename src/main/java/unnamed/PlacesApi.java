/*
 * Declares two Retrofit GET calls on the same nearby-search path that differ only in sending
 * radius or rankby. Each emits the parsed GoogleSearchResult through an Observable, and Retrofit
 * leaves out any query parameter passed as null.
 */
package unnamed;

import com.almelia.business.entity.GoogleSearchResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlacesApi {
    @GET("place/nearbysearch/json")
    Observable<GoogleSearchResult> nearbySearchByRadius(@Query("key") String apiKey, @Query("location") String location, @Query("radius") String radius, @Query("type") String type, @Query("name") String name);

    @GET("place/nearbysearch/json")
    Observable<GoogleSearchResult> nearbySearchByRankBy(@Query("key") String apiKey, @Query("location") String location, @Query("rankby") String rankby, @Query("type") String type, @Query("name") String name);
}
