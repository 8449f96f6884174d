package com.google.firebase.auth;

/* Stand-in for Firebase Auth (not served): a provider's proof of an account: the provider's id and
 * its token, whose middle part is the account's claims as base64url JSON (sub, name, email,
 * picture), as the sign-in stand-ins issue it. */
public class AuthCredential {
    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    String getToken() {
        return token;
    }
}
