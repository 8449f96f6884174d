package com.facebook.login;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): who sees what the app posts. */
public enum DefaultAudience {
    FRIENDS
}
