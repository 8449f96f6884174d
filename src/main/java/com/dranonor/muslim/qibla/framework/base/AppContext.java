/*
 * Holds a static reference to the application, set in attachBaseContext, which runs before
 * onCreate and before any other component is created. onCreate then starts the shared singletons
 * in a fixed order, so any screen, including one opened straight from a notification, finds them
 * ready.
 */
package com.dranonor.muslim.qibla.framework.base;

import android.content.Context;

import com.almelia.base.BusinessApplication;

import unnamed.AdManager;
import unnamed.BillingManager;
import unnamed.DataManager;
import unnamed.LoginHelper;

/**
 * The application. {@link #instance} is the app context for code that has no other; it is set as
 * soon as the base context is attached, before any other part of the app runs.
 */
public class AppContext extends BusinessApplication {

    /**
     * Public and writable; it is null in any code that runs before attachBaseContext.
     */
    public static AppContext instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set straight after super, so later set-up code can already use it.
        instance = this;
    }

    /**
     * The set-up every screen relies on, also when a notification opens the main screen directly:
     * purchases (BillingManager.init must run before any refresh), cloud user data, sign-in state,
     * the ad rules (when interstitials may show, the native-ad loaded event).
     */
    @Override
    public void onCreate() {
        super.onCreate();
        BillingManager.getInstance().init(this);
        DataManager.getInstance().init();
        LoginHelper.getInstance().initAuthState();
        AdManager.getInstance(this).init();
    }
}
