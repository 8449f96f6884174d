package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/* Stand-in for Google Sign-In (play-services-auth, served but needs Play services on a device): gives the intent that starts a sign-in. */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * Options are ignored; the intent carries only this action.
     */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
