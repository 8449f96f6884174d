/*
 * Application base whose setup happens when the debug flag is reported, not in onCreate. At that
 * point it sets the logger's debug mode, installs and starts a monitor, and starts a helper
 * service if it is not already running. It then registers lifecycle callbacks that forward
 * foreground changes to an overridable hook, and initializes two SDKs. It also wraps the base
 * context in a chosen locale and can look up the current process name.
 */
package com.almelia.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.caltezo.BaseApplication;

import java.util.List;

import unnamed.ActivityFragmentLifecycle;
import unnamed.BlockCanaryNoOp;
import unnamed.AppInitializer;
import unnamed.AppLogger;
import unnamed.FlagHolder;
import unnamed.LocaleManager;
import unnamed.SdkBridge;
import unnamed.ServiceHelper;

public abstract class BusinessApplication extends BaseApplication {

    private ActivityFragmentLifecycle lifecycleCallbacks;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDebugChanged(boolean debug) {
        super.onDebugChanged(debug);
        AppLogger.setDebug(debug);
        initAnalytics(debug);
        // A new callback object is built and registered on every call; the field keeps only the
        // latest one.
        lifecycleCallbacks = new ActivityFragmentLifecycle(new ActivityFragmentLifecycle.ForegroundCallback() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                BusinessApplication.this.onForegroundChanged(isForeground);
            }
        });
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        unnamed.AppInitializer.initialize(this, "YOUR_DEV_KEY", "YOUR_SENDER_ID", debug);
        unnamed.SdkBridge.initAnalytics(this, debug);
    }

    /**
     * Empty hook for subclasses to override; it receives the flag passed to the lifecycle
     * callback's foreground callback.
     */
    public void onForegroundChanged(boolean isForeground) {

    }

    private void initAnalytics(boolean debug) {
        unnamed.BlockCanaryNoOp.install(this, new unnamed.FlagHolder(debug)).start();
        if (!unnamed.ServiceHelper.isServiceRunning(this)) {
            // 服务没运行的时候才启动服务
            ServiceHelper.startService(this);
        }
    }

    /**
     * On API 28 and later this uses Application.getProcessName. Earlier versions scan the running
     * processes for one whose pid matches this process. It returns null if the process list is
     * null or nothing matches.
     */
    public String getCurrentProcessName(Context context) {
        String currentProcessName;
        if (Build.VERSION.SDK_INT >= 28) {
            // 获取当前进程名字
            currentProcessName = getProcessName();
        } else {
            // 获取当前进程名字
            int pid = android.os.Process.myPid();
            // 获取进程管理器
            ActivityManager manager = (ActivityManager)
                    context.getSystemService(Context.ACTIVITY_SERVICE);

            currentProcessName = null;

            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.pid == pid) {
                        currentProcessName = process.processName;
                    }
                }
            }
        }

        return currentProcessName;
    }

    @Override
    public void attachBaseContext(Context base) {
        // With a chosen language the base is wrapped before super, so resources use that locale
        // from the start; otherwise the base is passed unchanged.
        if (LocaleManager.getInstance(base).hasSelectedLanguage()) {
            super.attachBaseContext(LocaleManager.getInstance(base).wrapContext(base));
        } else {
            super.attachBaseContext(base);
        }
    }

}
