package com.facebook;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): a Facebook account's access token, as a run or a test
 * hands it in through setCurrentAccessToken; the token carries the account's claims (sub, name,
 * email) as base64url JSON in its middle part. */
public class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final String name;
    private final String email;

    public AccessToken(String userId, String name, String email) {
        this.userId = userId;
        this.name = name;
        this.email = email;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // The token is only held in memory here. The SDK also caches it and broadcasts the change.
        current = accessToken;
    }

    /**
     * The string is built from the claims on every call. The SDK returns the token string the
     * object was created with.
     */
    public String getToken() {
        try {
            JSONObject claims = new JSONObject().put("sub", userId).put("name", name).put("email", email);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return "fb." + Base64.encodeToString(claims.toString().getBytes(), flags) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "AccessToken{user=" + userId + "}";
    }
}
