/*
 * Stores a static context as soon as the Application is created and before onDebugChanged runs, so
 * subclass setup and later static callers can use it. The debug flag is the FLAG_DEBUGGABLE bit of
 * the installed app.
 */
package com.caltezo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Application base: keeps the application context for static use and calls onDebugChanged once at
 * start with the app's debuggable flag, where subclasses set up logging and SDKs.
 */
public abstract class BaseApplication extends Application {

    /**
     * Null until onCreate runs; static callers that get here earlier receive null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        onDebugChanged((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public void onDebugChanged(boolean debug) {
    }
}
