package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/* Stand-in for Google Sign-In (play-services-auth, served but needs Play services on a device): there is no Google account on this host; a sign-in ends
 * cancelled (status 12501), unless a run or a test hands an account in through setAccount, or a
 * run names one in the system property "google.signin.account" as "id,email,name", and the
 * sign-in screen's answer (any result intent) comes back. */
public final class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    /** Hook for a run or a test: the account the next sign-ins answer with (null: none). */
    public static void setAccount(GoogleSignInAccount signInAccount) {
        account = signInAccount;
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount signedIn = account;
        String named = System.getProperty("google.signin.account");
        if (signedIn == null && named != null && named.split(",").length == 3) {
            String[] parts = named.split(",");
            signedIn = new GoogleSignInAccount(parts[0].trim(), parts[1].trim(), parts[2].trim());
        }
        // Any non-null intent counts as a finished sign-in. Play services instead reads the result
        // the intent carries.
        if (signedIn == null || data == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(signedIn);
    }
}
