/*
 * Builds PlacesApi instances through a lazily created singleton that holds one Gson converter.
 * getPlacesApi wires a Retrofit with that converter, an RxJava2 call adapter and a fresh
 * OkHttpClient.
 */
package unnamed;

import android.content.Context;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PlacesClient {

    private Context context;
    private GsonConverterFactory converterFactory;
    private static PlacesClient instance;

    private PlacesClient(Context context) {
        this.context = context;

        GsonBuilder gsonBuilder = new GsonBuilder();
        converterFactory = GsonConverterFactory.create(gsonBuilder.create());

    }

    /**
     * The first caller's context is the one kept; contexts passed in later calls are ignored.
     */
    public static PlacesClient getInstance(Context context) {
        if (instance == null) {
            instance = new PlacesClient(context);
        }
        return instance;
    }

    private Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildHttpClient())
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient buildHttpClient() {
        // Connect, read and write each time out after 3 seconds.
        return new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .writeTimeout(3, TimeUnit.SECONDS)
        .build();
    }

    public PlacesApi getPlacesApi() {
        // Each call builds a new Retrofit and HTTP client. The base URL comes from the
        // places.api.url system property, falling back to the default Maps API root, and it must
        // end in a slash for Retrofit to accept it.
        Retrofit retrofit = buildRetrofit(System.getProperty("places.api.url", "https://maps.googleapis.com/maps/api/"));
        return retrofit.create(PlacesApi.class);
    }

}
