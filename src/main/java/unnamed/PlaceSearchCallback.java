/*
 * Extends BaseCallback with two hooks: one takes a GoogleSearchResult, the other a string.
 */
package unnamed;

import com.almelia.business.entity.GoogleSearchResult;

public interface PlaceSearchCallback extends BaseCallback {
    void onGoogleSearchResult(GoogleSearchResult searchResult);

    void onSearchText(String text);
}
