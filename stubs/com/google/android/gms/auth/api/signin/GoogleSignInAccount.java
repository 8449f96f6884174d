package com.google.android.gms.auth.api.signin;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for Google Sign-In (play-services-auth, served but needs Play services on a device): a Google account, as a run or a test hands it in; its id
 * token carries the account's claims (sub, name, email) as base64url JSON in its middle part. */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;

    public GoogleSignInAccount(String id, String email, String displayName) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    /**
     * This always builds an unsigned alg none token. Google's token is signed, and it is null
     * unless requestIdToken was asked for.
     */
    public String getIdToken() {
        try {
            JSONObject claims = new JSONObject().put("sub", id).put("email", email).put("name", displayName);
            int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
            return Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), flags) + "."
                    + Base64.encodeToString(claims.toString().getBytes(), flags) + ".";
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
