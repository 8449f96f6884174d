/*
 * Shows the name and email, preferring the stored UserInfoManager values over the Firebase user's.
 * The sign-out button calls LoginHelper.signOut2 and closes the screen.
 */
package com.dranonor.muslim.qibla.user.activity;

import android.view.View;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.google.firebase.auth.FirebaseUser;

import unnamed.LoginHelper;
import unnamed.UserInfoManager;

/**
 * Shows the signed-in account and signs it out.
 */
public class AccountActivity extends BusinessActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    public void loadData() {
        FirebaseUser user = LoginHelper.getInstance().getCurrentUser2();
        String name = UserInfoManager.getInstance().getName();
        // Each field prefers the stored value, then the Firebase user's, then an empty string;
        // with no stored name, a signed-in user shows the Firebase display name.
        String email = UserInfoManager.getInstance().getEmail();
        ((TextView) findViewById(R.id.tv_account_name)).setText(name != null ? name : user != null ? user.getDisplayName() : "");
        ((TextView) findViewById(R.id.tv_account_email)).setText(email != null ? email : user != null ? user.getEmail() : "");
    }

    @Override
    public void initListeners() {
        findViewById(R.id.btn_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.getInstance().signOut2();
                // The screen closes right after sign-out, so the cleared account is never left on
                // view.
                finish();
            }
        });
    }
}
