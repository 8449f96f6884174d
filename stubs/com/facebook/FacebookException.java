package com.facebook;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): why a login failed. */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
