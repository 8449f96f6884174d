/*
 * Receives download-URL lookup results, each paired with the caller's token object.
 */
package unnamed;

public interface UrlCallback<T> {
    void onUrlReceived(String url,T t);

    void onUrlFailure(Exception ex,T t);
}
