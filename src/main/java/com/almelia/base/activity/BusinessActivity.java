/*
 * Base activity that ties premium state, ads, page statistics, a loading dialog and background
 * work together. initData sets up fragment callbacks, the disposable bag, billing registration and
 * a premium LiveData observer. onContentReady adds a banner and builds its retry runnable.
 * onResume and onPause resume or pause ads, run statistics, and start or stop the banner retry
 * timer. onDestroy disposes work, runs pending tasks and unregisters. A language-change event sets
 * a flag so the next onResume recreates the activity.
 */
package com.almelia.base.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.almelia.base.lifecycle.FragmentLifecycleCallbacksImpl;
import com.caltezo.BaseActivity;
import com.dranonor.muslim.qibla.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.AppInfoUtils;
import unnamed.AppLogger;
import unnamed.LanguageChangeEvent;
import unnamed.LoadingDialogHelper;
import unnamed.LocaleManager;
import unnamed.PageStatistics;
import unnamed.BillingManager;
import unnamed.ToastHelper;

public abstract class BusinessActivity extends BaseActivity implements BillingManager.PremiumListener {

    static {
        // Runs once when the class loads, letting AppCompat inflate vector drawables from
        // resources in every subclass.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created in initData and disposed in onDestroy, so addDisposable and runInBackground throw if
     * called before initData.
     */
    private CompositeDisposable disposables;
    /**
     * Made on the first addPendingTask call; each task runs in onDestroy, in the order it was
     * added.
     */
    private List<Runnable> pendingTasks;

    public FragmentActivity fragmentActivity;

    private FragmentLifecycleCallbacksImpl fragmentCallbacks;
    private unnamed.LoadingDialogHelper viewHelper;

    /**
     * Set by the language event and cleared by the next onResume after it calls recreate.
     */
    private boolean needsRecreate;

    /**
     * Counts failed banner checks. Reaching 5 ends retries, and a successful show also sets it to
     * 5 so that onResume does not restart the timer.
     */
    private int bannerFailCount;
    private Runnable bannerRunnable;
    private Handler handler = new Handler();
    private ViewGroup bannerContainer;
    /**
     * Base retry delay in ms. After the nth failure the next check waits bannerDelay + n*2000:
     * 5000 after the first failure, 11000 after the fourth.
     */
    private int bannerDelay = 3000;


    @Override
    public void initData(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fragmentActivity = this;
        fragmentCallbacks = new FragmentLifecycleCallbacksImpl();
        this.getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                this.fragmentCallbacks, true);
        disposables = new CompositeDisposable();
        // 订阅购买广播
        BillingManager.getInstance().register(this);
        // 监听premium状态回调
        BillingManager.getInstance().getPurchaseLiveData(this).observe(this, new android.arch.lifecycle.Observer() {
            @Override
            public void onChanged(@Nullable Object optDevModel) {
                // The delivered value is only cast; fixOrientation reads the premium state from
                // BillingManager itself.
                onPremiumChanged((Boolean) optDevModel);
            }

            // A separate method of the anonymous observer, not the activity's onPremiumChanged;
            // its argument is unused.
            public void onPremiumChanged(@Nullable Boolean isPremium) {
                fixOrientation();
            }
        });
        viewHelper = new unnamed.LoadingDialogHelper();
    }

    @Override
    public final void onContentReady() {
        // Final, so subclasses cannot skip the theme, the back icon or the banner setup.
        unnamed.AppInfoUtils.applyThemeToActivity(this);
        // 设置返回键的图标
        this.setBackButton(R.drawable.btn_back);
        setupBannerAd();
    }

    private void setupBannerAd() {
        // If any condition fails, bannerContainer and bannerRunnable stay null, and every later
        // banner step checks for that.
        if (getConfig().isBannerAdEnabled() && !BillingManager.getInstance().isPremium() && getContentView() != null) {
            bannerContainer = (ViewGroup) this.getLayoutInflater().inflate(
                    R.layout.default_ad_main_layout, null);
            FrameLayout.LayoutParams bannerParam = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParam.gravity = Gravity.CENTER;
            getContentView().addView(bannerContainer, bannerParam);
            unnamed.AdManagerCompat.getInstance().showBannerAd(this, unnamed.AdType.PAGE_VIEW_BANNER, bannerContainer);
            // Built but not posted here; onResume posts it once the first show reports failure.
            bannerRunnable = new Runnable() {
                @Override
                public void run() {
                    boolean bannerShowFailed = unnamed.AdManagerCompat.getInstance().isBannerShowFailed(BusinessActivity.this);
                    unnamed.AppLogger.debug("isBannerShowFailed---" + bannerShowFailed);
                    if (bannerShowFailed) {
                        bannerFailCount++;
                        if (bannerFailCount >= 5) { //展示5次失败则不再显示广告
                            // The running copy is already off the queue; this drops any other
                            // queued copy.
                            handler.removeCallbacks(bannerRunnable);
                        } else { //展示失败, 重新调用广告获取
                            unnamed.AdManagerCompat.getInstance().showBannerAd(BusinessActivity.this, unnamed.AdType.PAGE_VIEW_BANNER, bannerContainer);
                            handler.postDelayed(bannerRunnable, bannerDelay + bannerFailCount * 2000);
                        }
                    } else {
                        bannerFailCount = 5; //结束广告运行
                        handler.removeCallbacks(bannerRunnable);
                    }
                }
            };
        }
    }

    @Override
    public final void onRelease() {
        BillingManager.getInstance().unregister(this);
    }

    /**
     * For premium users this hides the banner and stops retries. Otherwise it shows the banner
     * again, but only if the last show did not fail.
     */
    public void fixOrientation() {
        if (BillingManager.getInstance().isPremium()) {
            // 吧横幅广告移除掉
            stopBannerRefresh();
            if (bannerContainer != null) {
                bannerContainer.setVisibility(View.GONE);
            }
        } else {
            if (null != bannerContainer && (!unnamed.AdManagerCompat.getInstance().isBannerShowFailed(this))) {
                bannerContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPremiumChanged() {
        // The observer set in initData watches this activity's purchase LiveData and calls
        // fixOrientation.
        BillingManager.getInstance().updateLiveData(this);
    }

    /**
     * Off by default; subclasses return true to get an interstitial on each onResume.
     */
    public boolean isInterstitialEnabled() {
        return false;
    }

    public void showInterstitialIfNeeded() {
        if (isInterstitialEnabled() && !BillingManager.getInstance().isPremium()) {
            // showAd only requests a load when none is loaded yet; the interstitial is shown right
            // after.
            showAd(unnamed.AdType.MAIN_VIEW_INTER);
            unnamed.AdManagerCompat.getInstance().showAd(this, unnamed.AdType.MAIN_VIEW_INTER);
        }
    }

    public void showAd(unnamed.AdType adType) {
        // Requests a load only when the ad is not loaded yet and the user is not premium; it never
        // shows anything.
        if (!unnamed.AdManagerCompat.getInstance().isAdLoaded(adType) && !BillingManager.getInstance().isPremium()) {
            unnamed.AdManagerCompat.getInstance().loadAd(adType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns right after recreate, skipping ad resume, statistics and banner retries for this
        // instance.
        if (needsRecreate) {
            recreate();
            needsRecreate = false;
            return;
        }

        // 设置广告
        unnamed.AdManagerCompat.getInstance().resume(this);
        if (getConfig().isSessionStatisticsEnabled()) {
            // 页面计时开启
            PageStatistics.startSession(this);
        }
        if (getConfig().isPageStatisticsEnabled()) {
            // 页面自动统计
            PageStatistics.onPageStart(getClass().getSimpleName());
        }

        showInterstitialIfNeeded();
        // Restarts the retry timer only while the last show failed and fewer than 5 failures were
        // counted; removing first keeps a single queued copy.
        if (getConfig().isBannerAdEnabled()
                && !BillingManager.getInstance().isPremium()
                && unnamed.AdManagerCompat.getInstance().isBannerShowFailed(this) && bannerRunnable != null && bannerFailCount < 5) {
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, bannerDelay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unnamed.AdManagerCompat.getInstance().pause(this);
        // getPageParams is null unless a subclass supplies parameters.
        if (this.getConfig().isPageStatisticsEnabled()) {
            // 页面自动统计
            PageStatistics.onPageEndWithParams(getClass().getSimpleName(), getPageParams());
        }
        if (this.getConfig().isSessionStatisticsEnabled()) {
            // 页面计时结束
            PageStatistics.endSession(this);
        }
        // Retries stop while the activity is paused; onResume posts them again.
        stopBannerRefresh();
    }

    private void stopBannerRefresh() {
        if (getConfig().isBannerAdEnabled() && bannerRunnable != null) {
            handler.removeCallbacks(bannerRunnable);
        }
    }

    public Map<String, Object> getPageParams() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any background work started through runInBackground that has not finished.
        disposables.dispose();
        releaseViewHelper();
        this.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(this.fragmentCallbacks);
        // When both a banner and interstitials are enabled, destroyCurrentAd is called twice.
        if (getConfig().isBannerAdEnabled() && bannerContainer != null) {
            unnamed.AdManagerCompat.getInstance().destroyCurrentAd(this);
        }
        if (isInterstitialEnabled()) {
            unnamed.AdManagerCompat.getInstance().destroyCurrentAd(this);
        }
        stopBannerRefresh();
        // 执行所有没有完成的任务
        if (this.pendingTasks != null) {
            for (Runnable pendingTask : pendingTasks) {
                pendingTask.run();
            }
        }
        BillingManager.getInstance().unregister(this);
    }

    @Override
    public void initWidgets() {
        PageStatistics.onEnterPage(getSimpleClassName());
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Lazily creates the list; a null runnable is ignored.
     */
    public synchronized void addPendingTask(Runnable runnable) {
        if (this.pendingTasks == null) {
            pendingTasks = new ArrayList<>();
        }
        if (null != runnable) {
            pendingTasks.add(runnable);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // Locale wrapping applies only from API 24. Older versions get the plain context, unlike
        // the application, which wraps on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (LocaleManager.getInstance(base).hasSelectedLanguage()) {
                super.attachBaseContext(LocaleManager.getInstance(base).wrapContext(base));
            } else {
                super.attachBaseContext(base);
            }
        } else {
            super.attachBaseContext(base);
        }
    }

    public void showDefaultLoading() {
        viewHelper.showDefaultLoading(this);
    }

    public void showLoading() {
        viewHelper.showLoading(this);
    }

    /**
     * Calls the helper's showLoadingWithMessage, while showLoadingWithMessage below calls the
     * helper's showLoadingDialogWithMessage instead.
     */
    public void showLoading(String message) {
        viewHelper.showLoadingWithMessage(this, message);
    }

    /**
     * Shows the loading dialog with the message, through the helper's show-with-message method.
     */
    public void showLoadingWithMessage(String message) {
        viewHelper.showLoadingDialogWithMessage(this, message);
    }

    public void releaseViewHelper() {
        // The null check lets this run even when initData never created the helper.
        if (null != viewHelper) {
            viewHelper.dismissLoading();
        }
    }

    /**
     * 方法描述:在后台IO线程执行一段代码
     */
    public void runInBackground(final Runnable task) {
        // Runs the task on an IO thread, then emits one item and completes on the main thread,
        // where nothing listens. A null task just completes. An exception from the task reaches a
        // subscriber without an error handler, so RxJava hands it to its global error handler.
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                if (null != task) {
                    task.run();
                }
                emitter.onNext(new Object());
                emitter.onComplete();
            }
        });
        Disposable sub = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        // Adding the disposable lets onDestroy cancel the work.
        this.addDisposable(sub);
    }

    protected void showToast(String message) {
        ToastHelper.show(this, message, Toast.LENGTH_SHORT);
    }

    protected void showToast(int messageId) {
        ToastHelper.show(this, messageId, Toast.LENGTH_SHORT);
    }

    public void postDelayedOnMain(Runnable runnable, long delayedTime) {
        // The handler was made when the activity was constructed, so posts run on that thread's
        // looper, the main one.
        handler.postDelayed(runnable, delayedTime);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChangeEvent(LanguageChangeEvent event) {
        // Recreation is deferred to the next onResume, so the new locale is applied when the
        // activity becomes visible again.
        this.needsRecreate = true;
    }
}
