package com.facebook.login;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): how the login is shown. */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
