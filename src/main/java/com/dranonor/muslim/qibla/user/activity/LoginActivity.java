/*
 * Sign-in runs through the LoginHelper singleton, and both providers end in authListener. The
 * Google result comes back through onActivityResult, and the Facebook result through the
 * FacebookCallback methods of this class. A shared in-progress flag in LoginHelper is set when a
 * button is tapped. It is cleared on every outcome, so only one sign-in runs at a time. On
 * success, onSignedIn updates the local user state and fetches the account document, and only
 * after that fetch does it move to the account screen.
 */
package com.dranonor.muslim.qibla.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;

import unnamed.DataManager;
import unnamed.LoginHelper;
import unnamed.ModuleDataStore;
import unnamed.UserInfoManager;

/**
 * Sign-in through Google or Facebook, handed on to Firebase. Once signed in, the user's name is
 * saved, this device claims the account, and the account's master copy, if there is one, replaces
 * the local data; then the account screen opens.
 */
public class LoginActivity extends BusinessActivity implements FacebookCallback<LoginResult> {

    /**
     * Both providers use this completion for their Firebase sign-in. It clears the view helper and
     * the in-progress flag first, so on failure the buttons work again right away.
     */
    private final OnCompleteListener<AuthResult> authListener = new OnCompleteListener<AuthResult>() {
        @Override
        public void onComplete(@NonNull Task<AuthResult> task) {
            releaseViewHelper();
            LoginHelper.getInstance().setLoginInProgress(false);
            // A failure only shows a toast, and the screen stays open so the user can try again.
            if (!task.isSuccessful()) {
                showToast(R.string.login_failed);
                return;
            }
            onSignedIn(task.getResult().getUser());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Google sign-in is set up here, and this activity is handed over as the Facebook
        // callback, which is how onSuccess, onCancel and onError below get the Facebook outcome.
        LoginHelper.getInstance().configureGoogleSignIn();
        LoginHelper.getInstance().loginWithFacebook(this);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_login_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag drops a second tap while a sign-in is pending. It is cleared again in
                // authListener, onActivityResult, onCancel or onError.
                if (!LoginHelper.getInstance().isLoginInProgress()) {
                    LoginHelper.getInstance().setLoginInProgress(true);
                    LoginHelper.getInstance().signInWithGoogle(LoginActivity.this);
                }
            }
        });
        findViewById(R.id.btn_login_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginHelper.getInstance().isLoginInProgress()) {
                    LoginHelper.getInstance().setLoginInProgress(true);
                    LoginHelper.getInstance().signInWithFacebook(LoginActivity.this);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before the result is handed on. LoginHelper gets authListener so
        // that a Google result can finish the Firebase step.
        LoginHelper.getInstance().setLoginInProgress(false);
        LoginHelper.getInstance().onActivityResult(this, requestCode, resultCode, data, authListener);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // The flag is not cleared here. It stays set until authListener finishes the Firebase
        // sign-in with this token.
        LoginHelper.getInstance().signInWithFacebookToken(loginResult.getAccessToken(), authListener);
    }

    @Override
    public void onCancel() {
        LoginHelper.getInstance().setLoginInProgress(false);
        showToast(R.string.login_failed);
    }

    @Override
    public void onError(FacebookException error) {
        LoginHelper.getInstance().setLoginInProgress(false);
        showToast(R.string.login_failed);
    }

    private void onSignedIn(final FirebaseUser user) {
        // The steps run in this order: save the user info, claim the device, start listening to
        // the device, and then fetch the account document last.
        UserInfoManager.getInstance().updateFromUser(user);
        DataManager.getInstance().saveDeviceId();
        DataManager.getInstance().listenToDevice(user);
        DataManager.getInstance().retrieveUserDoc(user, new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                // If the fetch fails or the document does not exist, the local data is kept. The
                // account screen opens in every case.
                if (task.isSuccessful() && task.getResult().exists()) {
                    // The same document map feeds both ModuleDataStore and DataManager, so both
                    // hold the account's copy.
                    ModuleDataStore.getInstance().restoreFromMap(task.getResult().getData());
                    DataManager.getInstance().replaceUserData(task.getResult().getData());
                }
                startActivity(new Intent(LoginActivity.this, AccountActivity.class));
                // Finishing this activity means that pressing back on the account screen does not
                // return to login.
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Facebook session is logged out whenever this screen is destroyed, whether sign-in
        // succeeded or not.
        LoginHelper.getInstance().logOutFacebook();
    }
}
