/*
 * Shows activity_splash without toolbar or banner ad, then opens the main screen after a fixed
 * delay. The delay is scheduled in loadData, which runs once the layout and widgets are set up.
 */
package com.dranonor.muslim.qibla;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.main.MainActivity;

/**
 * Launcher screen: shows the app's name for a moment, then hands on to the main screen.
 */
public class SplashActivity extends BusinessActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Set in initData because the toolbar choice is read when the content is built, right
        // after this hook.
        getConfig().setShowToolbar(false).setAdEnabled(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void loadData() {
        // postDelayedOnMain comes from BusinessActivity; 1000L is the delay argument before
        // MainActivity.launch is called with this activity as the context.
        postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                MainActivity.launch(SplashActivity.this);
            }
        }, 1000L);
    }
}
