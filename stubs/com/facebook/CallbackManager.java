package com.facebook;

import android.content.Intent;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): routes activity results to the login callback; this
 * login ends without an activity, so there is nothing to route. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // This always returns false here. The SDK's manager returns true for the
                    // requests it handles.
                    return false;
                }
            };
        }
    }
}
