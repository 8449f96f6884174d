package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.HashSet;

/* Stand-in for Facebook Login (facebook-login, served but needs the Facebook app or web login on a device): there is no Facebook account on this host: a login ends
 * in onCancel, unless a run or a test has handed a token to AccessToken.setCurrentAccessToken,
 * which the login then returns. The answer arrives on the main thread. */
public class LoginManager {
    private static LoginManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FacebookCallback<LoginResult> callback;
    /**
     * The audience and the login behavior are stored but never read here. The SDK's login uses
     * both.
     */
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public LoginManager setDefaultAudience(DefaultAudience audience) {
        this.defaultAudience = audience;
        return this;
    }

    public LoginManager setLoginBehavior(LoginBehavior behavior) {
        this.loginBehavior = behavior;
        return this;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
        this.callback = loginCallback;
    }

    public void unregisterCallback(CallbackManager callbackManager) {
        this.callback = null;
    }

    public void logInWithReadPermissions(Activity activity, final Collection<String> permissions) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                AccessToken token = AccessToken.getCurrentAccessToken();
                if (token == null) {
                    callback.onCancel();
                } else {
                    // Every requested permission counts as granted here, whatever the token holds.
                    // The SDK reports only the permissions the user granted.
                    callback.onSuccess(new LoginResult(token, new HashSet<>(permissions)));
                }
            }
        });
    }
}
