/*
 * Decides whether ads may show and keeps the main interstitial preloaded, as a lazily created
 * singleton bound to the application context. init must run first: it gives the ad layer a
 * listener whose canShow gates MAIN_VIEW_INTER by a remote-config gap since the last stored show,
 * an install protect period, a 10 s guard between loaded checks and the suspended flag, while
 * every other type passes. onShowed and onClosed record the show time. checkTask runs on a
 * main-looper handler and preloads the main interstitial every intervalMillis until it reports
 * loaded. A UUID token links each will-show tracking event to its showed event.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lansaren.common.firebase.EyuRemoteConfigHelper;
import com.dranonor.muslim.qibla.premium.RemoveAdsActivity;

import java.util.UUID;

public class AdManager {
    private static AdManager instance;
    private Context appContext;
    private Handler handler;
    /**
     * Time of the latest passing canShow check, show or close of the main interstitial; only the
     * 10 s guard in canShow reads it.
     */
    private long lastShowTime;
    /**
     * Whether the main interstitial was loaded at the previous canShow check that passed the gap
     * and protect tests.
     */
    private boolean interstitialLoaded;
    private String adToken;
    /**
     * Polling period of checkTask and the delay before its first run, in milliseconds.
     */
    private int intervalMillis = 30000;

    private boolean suspended;

    /**
     * Reschedules itself while the main interstitial is not loaded, preloading on each run, and
     * stops rescheduling once it is loaded.
     */
    private Runnable checkTask = new Runnable() {

        @Override
        public void run() {
            boolean mainNotLoaded = AdManagerCompat.getInstance().hasInterstitialNotLoaded();
            AppLogger.debug("ADManager", "hasInterstitialAdNotLoaded---" + mainNotLoaded);
            if (mainNotLoaded) {
                AdManagerCompat.getInstance().preloadMainInterstitial();
                handler.postDelayed(this, intervalMillis);
            } else {
                handler.removeCallbacks(this);
            }
        }
    };

    private AdManager(Context context) {
        appContext = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazy and unsynchronized; only the first caller's context is used, reduced to its application
     * context.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public void init() {
        AdManagerCompat.setTestDeviceId("YOUR_TEST_DEVICE_ID");
        AdManagerCompat.getInstance().setListener(new AdListenerAdapter() {
            @Override
            public void onLoaded(AdType type) {
                super.onLoaded(type);
                if (type == AdType.PAGE_VIEW_NATIVE || type == AdType.MAIN_VIEW_NATIVE) {
                    ModelWrappers.NativeAdLoadedEvent wrapper = new ModelWrappers.NativeAdLoadedEvent(type);
                    EventPoster.postEvent(wrapper);
                }
            }

            @Override
            public void onClosed(AdType type) {
                super.onClosed(type);
                if (type == AdType.MAIN_VIEW_INTER) {
                    lastShowTime = System.currentTimeMillis();
                    AppSettings.getInstance().setLastInterestAdTime(type.getId(), System.currentTimeMillis());
                    long lastTime = AppSettings.getInstance().getLastOpenTime();
                    // Milliseconds since the last app open converted to days, e.g. 129,600,000 ms
                    // gives 1.5, which truncates to 1 and opens the remove-ads screen.
                    float interval = (float) (System.currentTimeMillis() - lastTime) / 1000 / 3600 / 24;
                    if ((int) interval >= 1) {
                        RemoveAdsActivity.start(appContext, null);
                    }
                }
            }

            @Override
            public void onShowed(AdType type) {
                super.onShowed(type);
                if (type == AdType.MAIN_VIEW_INTER) {
                    lastShowTime = System.currentTimeMillis();
                    AppSettings.getInstance().setLastInterestAdTime(type.getId(), System.currentTimeMillis());
                    // Restarts polling so the next main interstitial is preloaded after this one
                    // is used.
                    handler.postDelayed(checkTask, intervalMillis);


                    // Carries the same adToken as the preceding will-show event so the two events
                    // can be paired.
                    EventTracker.getInstance().createEvent("e_chapin_will_showed")
                            .put("currentTime", "" + System.currentTimeMillis())
                            .put("adToken", adToken)
                            .send();
                }
            }

            @Override
            public boolean canShow(AdType type) {
                if (type == AdType.MAIN_VIEW_INTER) {
                    long last = AppSettings.getInstance().getLastInterestAdTime(type.getId());
                    long now = System.currentTimeMillis();
                    // Remote-config minutes converted to milliseconds, e.g. 3 gives 180,000.
                    long timeCanShow = EyuRemoteConfigHelper.getInt("userAdGapTime") * 1000 * 60;

                    // Both the gap since the stored show time and the install protect period must
                    // have passed.
                    boolean canShow = (now - last >= timeCanShow) && isProtectTimeOver();
                    if (canShow) {
                        boolean loaded = AdManagerCompat.getInstance().isAdLoaded(type);
                        // Refuses when the previous passing check also found a loaded ad less than
                        // 10 s ago, e.g. two checks 4 s apart with the ad loaded both times.
                        boolean needGap = interstitialLoaded && loaded && (System.currentTimeMillis() - lastShowTime < 1000 * 10);
                        if (needGap) {
                            canShow = false;
                        }
                        // Recorded even when needGap refused, so each passing check restarts the
                        // 10 s window.
                        lastShowTime = System.currentTimeMillis();
                        interstitialLoaded = loaded;
                        adToken = UUID.randomUUID().toString();
                        EventTracker.getInstance().createEvent("e_chapin_will_show")
                                .put("lastShowTime", "" + last)
                                .put("currentTime", "" + now)
                                .put("interstitialLoaded", "" + loaded)
                                .put("installedTime", "" + AppInfoUtils.getMinutesSinceInstall(appContext))
                                .put("adToken", adToken)
                                .send();
                    }

                    // The suspended flag is applied last, so the token and tracking event are
                    // still produced while suspended.
                    return canShow && !suspended;
                }

                // Every type other than MAIN_VIEW_INTER is allowed to show.
                if (type == AdType.REWARD_VIDEO) {
                    return true;
                }

                if (AppConstants.isEnabled) {
                    return true;
                }

                return true;
            }
        });

        // The first poll runs one interval after init.
        schedulePolling();
    }

    /**
     * true cancels polling; false cancels any pending run and starts one at once on the main
     * looper.
     */
    public void setPolling(boolean polling) {
        if (polling) {
            handler.removeCallbacks(checkTask);
        } else {
            handler.removeCallbacks(checkTask);
            handler.post(checkTask);
        }
    }

    public void schedulePolling() {
        handler.postDelayed(checkTask, intervalMillis);
    }

    public boolean isProtectTimeOver() {
        // Compares minutes since install with the remote-config protect time, e.g. 20 minutes
        // against 30 stays false.
        return AppInfoUtils.getMinutesSinceInstall(appContext) >= EyuRemoteConfigHelper.getInt("userAdProtectTime");
    }

    public void setSuspended(boolean suspend){
        suspended = suspend;
    }
}
