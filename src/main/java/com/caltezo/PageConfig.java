/*
 * Plain set of boolean flags with defaults. A normal page gets everything shown and enabled. The
 * flags that change lock-screen behaviour, screen wake-up and status-bar translucency start off.
 * BaseActivity reads the window, toolbar and bus flags once during onCreate; CommonBaseFragment
 * reads the toolbar and bus flags when its view is built. A change after those points has no
 * effect on them.
 */
package com.caltezo;

/**
 * Page options of a {@link BaseActivity} or {@link CommonBaseFragment}, set in initData/initParams
 * before the page builds its views. Every setter returns the config so calls can be chained.
 */
public class PageConfig {

    /**
     * Read when the page builds its view; turning it off later does not remove a toolbar that is
     * already attached.
     */
    private boolean showToolbar = true;
    /**
     * Only hides the back icon; its click listener stays set.
     */
    private boolean showBack = true;
    /**
     * On by default; a page whose class has no subscriber method is not registered.
     */
    private boolean eventBusEnabled = true;
    private boolean showStatusBar = true;
    /**
     * Adds FLAG_TRANSLUCENT_STATUS in BaseActivity; CommonBaseFragment ignores this and the other
     * window flags.
     */
    private boolean translucentStatus;
    /**
     * Adds FLAG_SHOW_WHEN_LOCKED, so the activity can appear above the lock screen.
     */
    private boolean showWhenLocked;
    /**
     * Adds FLAG_TURN_SCREEN_ON, so showing the activity switches the screen on.
     */
    private boolean turnScreenOn;
    private boolean bannerAdEnabled = true;
    private boolean sessionStatisticsEnabled = true;
    private boolean pageStatisticsEnabled = true;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public PageConfig setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
        return this;
    }

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public PageConfig setShowBack(boolean showBack) {
        this.showBack = showBack;
        return this;
    }

    public boolean isShowBack() {
        return showBack;
    }

    /**
     * Read once, when the page would register (BaseActivity's onCreate or the fragment's
     * onViewCreated); changing it later neither registers nor unregisters.
     */
    public PageConfig setEventBusEnabled(boolean eventBusEnabled) {
        this.eventBusEnabled = eventBusEnabled;
        return this;
    }

    public boolean isEventBusEnabled() {
        return eventBusEnabled;
    }

    /**
     * False lays the page out full screen, over the status bar.
     */
    public PageConfig setShowStatusBar(boolean showStatusBar) {
        this.showStatusBar = showStatusBar;
        return this;
    }

    public boolean isShowStatusBar() {
        return showStatusBar;
    }

    public PageConfig setTranslucentStatus(boolean translucentStatus) {
        this.translucentStatus = translucentStatus;
        return this;
    }

    public boolean isTranslucentStatus() {
        return translucentStatus;
    }

    public PageConfig setShowWhenLocked(boolean showWhenLocked) {
        this.showWhenLocked = showWhenLocked;
        return this;
    }

    public boolean isShowWhenLocked() {
        return showWhenLocked;
    }

    public PageConfig setTurnScreenOn(boolean turnScreenOn) {
        this.turnScreenOn = turnScreenOn;
        return this;
    }

    public boolean isTurnScreenOn() {
        return turnScreenOn;
    }

    /**
     * Sets bannerAdEnabled despite the shorter name; isBannerAdEnabled reads it back.
     */
    public PageConfig setAdEnabled(boolean bannerAdEnabled) {
        this.bannerAdEnabled = bannerAdEnabled;
        return this;
    }

    public boolean isBannerAdEnabled() {
        return bannerAdEnabled;
    }

    public PageConfig setSessionStatisticsEnabled(boolean sessionStatisticsEnabled) {
        this.sessionStatisticsEnabled = sessionStatisticsEnabled;
        return this;
    }

    public boolean isSessionStatisticsEnabled() {
        return sessionStatisticsEnabled;
    }

    public boolean isPageStatisticsEnabled() {
        return pageStatisticsEnabled;
    }

    public PageConfig setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        return this;
    }

    public PageConfig setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        return this;
    }
}
