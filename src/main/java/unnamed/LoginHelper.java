/*
 * Coordinates Firebase Authentication sign-in through Google and Facebook and watches for
 * sign-out. For Google, configureGoogleSignIn must build the client before signInWithGoogle starts
 * the sign-in activity with request code 9001. The host activity then passes its result to
 * onActivityResult, which turns the account's ID token into a Firebase credential. For Facebook,
 * loginWithFacebook creates the CallbackManager and registers the caller's callback, and
 * signInWithFacebook opens the login; a token from that callback can be exchanged through
 * signInWithFacebookToken. initAuthState posts a LogoutEvent whenever Firebase reports no current
 * user.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.almelia.base.activity.BusinessActivity;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.framework.base.AppContext;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public class LoginHelper {

    /**
     * Created once, under a class lock, by getInstance.
     */
    private static LoginHelper instance  ;
    private GoogleSignInClient googleSignInClient;
    private CallbackManager callbackManager;
    private boolean loginInProgress;
    private Map<String, Object> userInfo;

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        if (instance == null) {
            synchronized (LoginHelper .class) {
                if (instance == null) {
                    instance  = new LoginHelper ();
                }
            }
        }
        return instance ;
    }

    public void initAuthState() {
        registerAuthListener();
    }

    private void registerAuthListener() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Firebase calls this listener on registration as well as on later changes, so a
        // LogoutEvent is posted at once when nobody is signed in. Each initAuthState call adds one
        // more listener, and each listener posts its own event.
        auth.addAuthStateListener(new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user == null) {
                    //user logout
                    EventBusProvider.getInstance().post(new LogoutEvent());
                }
            }
        });
    }

    /**
     * Ends the Firebase session; a listener added by initAuthState then posts a LogoutEvent.
     */
    public void signOut2(){
       FirebaseAuth.getInstance().signOut();
    }

    public void configureGoogleSignIn() {
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppContext.instance.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // googleSignInClient stays null until this runs, and signInWithGoogle needs it.
        googleSignInClient = GoogleSignIn.getClient(AppContext.instance, gso);
    }

    public void loginWithFacebook(FacebookCallback<LoginResult> facebookLoginCallback) {
        // Each call replaces the CallbackManager, so onActivityResult and logOutFacebook act on
        // the most recent one. onActivityResult needs this method to have run first.
        callbackManager = CallbackManager.Factory.create();
        LoginManager manager= LoginManager.getInstance();
        manager.setDefaultAudience(DefaultAudience.FRIENDS);
        LoginBehavior behavior=LoginBehavior.NATIVE_WITH_FALLBACK;
        // clear the behavior's "l" flag through reflection
        try {
            Field field=LoginBehavior.class.getDeclaredField("l");
            field.setAccessible(true);
            field.setBoolean(behavior,false);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        manager.setLoginBehavior(behavior);
        manager.registerCallback(callbackManager, facebookLoginCallback);
    }

    public void signInWithFacebookToken(AccessToken token, OnCompleteListener<AuthResult> listener) {
        Log.d("LoginHelper", "handleFacebookAccessToken:" + token);
        // The Firebase credential is built from the Facebook access token string, and the listener
        // receives the sign-in result.
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(listener);
    }

    public FirebaseUser getCurrentUser2() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public boolean isSignedIn() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    public void signInWithGoogle(FragmentActivity activity) {
        // Returns without starting sign-in when no activity is given.
        FragmentActivity post = new WeakReference<>(activity).get();
        if (post == null) {
            return;
        }
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // 9001 must match the request code checked in onActivityResult.
        post.startActivityForResult(signInIntent, 9001);
    }

    public void signInWithFacebook(FragmentActivity post) {
        FragmentActivity activity = new WeakReference<>(post).get();
        if (activity == null) {
            return;
        }
        // Requests only the public_profile permission; the result comes back through
        // onActivityResult to the CallbackManager.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
    }

    public void onActivityResult(BusinessActivity owner, int requestCode, int resultCode, Intent data, OnCompleteListener<AuthResult> listener) {
        BusinessActivity activity = new WeakReference<>(owner).get();
        if (activity == null) {
            return;
        }
        // Every result is first offered to the Facebook CallbackManager, which handles only its
        // own request codes; Google results are then recognized by 9001.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(activity, account, listener);

            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("LoginHelper", "Google sign in failed", e);
                ToastHelper.show(activity, "Google sign in failed!", Toast.LENGTH_SHORT);
            }
        }
    }

    private void firebaseAuthWithGoogle(BusinessActivity activity, GoogleSignInAccount acct, OnCompleteListener<AuthResult> listener) {
        Log.d("LoginHelper", "firebaseAuthWithGoogle:" + acct.getId());
        // Shows a loading message; hiding it is left to the listener.
        activity.showLoadingWithMessage(activity.getResources().getString(R.string.loading));
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // Passing the activity scopes the listener to it, so the listener is dropped once the
        // activity stops.
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(activity, listener);
    }

    public void setUserInfo(Map<String, Object> map) {
        // Keeps the caller's map reference as given; getUserInfo returns that same reference.
        this.userInfo = map;
    }

    public Map<String, Object> getUserInfo(){
        return userInfo;
    }

    public void setLoginInProgress(boolean loginInProgress) {
        // Set only by callers; this class never changes it on its own.
        this.loginInProgress = loginInProgress;
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public void logOutFacebook() {
        // Only detaches the callback registered by loginWithFacebook; the Firebase session is
        // ended through signOut2.
        LoginManager.getInstance().unregisterCallback(callbackManager);
    }
}
