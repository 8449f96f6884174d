package com.facebook;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): hears how a login ended. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
