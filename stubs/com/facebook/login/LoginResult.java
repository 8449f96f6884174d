package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): a finished login: the token and the granted permissions. */
public class LoginResult {
    private final AccessToken accessToken;
    /**
     * Stored but never returned, unlike Facebook's getRecentlyGrantedPermissions.
     */
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
