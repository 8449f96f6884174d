/*
 * Gives every page one fixed build sequence, so subclasses only override hooks. Window flags and
 * the toolbar follow the PageConfig that initData filled in, and they are read only once, so later
 * config changes do not reach the window or layout. The root is a vertical LinearLayout: the
 * toolbar takes a fixed height and the inflated layout takes the rest. Event-bus registration and
 * the ButterKnife binding are recorded in fields, so onDestroy undoes only what actually happened.
 */
package com.caltezo;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.caltezo.widget.CommonToolbar;
import com.dranonor.muslim.qibla.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.EventBusProvider;

/**
 * Activity template. onCreate runs, in this order: initData (arguments and {@link #getConfig()}),
 * the content (toolbar on top unless turned off, then the layout of getLayoutId, bound by
 * ButterKnife), onContentReady, initToolbar, initWidgets, initListeners, loadData, initObservers;
 * then the page joins the event bus. onDestroy leaves the bus, unbinds and calls onRelease.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared by all the hooks; it must be set in initData, the only hook that runs before
     * setupContent reads it.
     */
    private final PageConfig config = new PageConfig();
    private CommonToolbar toolbar;
    private ViewGroup contentView;
    private Unbinder unbinder;
    /**
     * Holds what register returned, so onDestroy unregisters only a page that was actually
     * registered.
     */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupContent, which reads the config and getLayoutId.
        initData(savedInstanceState);
        setupContent();
        onContentReady();
        initToolbar();
        initWidgets();
        initListeners();
        loadData();
        initObservers();
        // Registration comes last, so no event reaches the page before its widgets and data are
        // set up.
        if (config.isEventBusEnabled()) {
            eventBusRegistered = EventBusProvider.register(this);
        }
    }

    private void setupContent() {
        if (config.isTranslucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (!config.isShowStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (config.isShowWhenLocked()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        if (config.isTurnScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        // Built even when it will not be shown, so getToolbar and setBackButton never see null
        // once onCreate has passed this point.
        toolbar = new CommonToolbar(this);
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        if (!config.isShowBack()) {
            toolbar.setBackVisibility(View.GONE);
        }
        // A page without a layout of its own (id 0) gets no content view.
        if (getLayoutId() == 0) {
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Without the toolbar the root holds only the layout; the toolbar object still exists but
        // is never attached.
        if (config.isShowToolbar()) {
            root.addView(toolbar.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.tool_bar_size)));
        }
        View content = getLayoutInflater().inflate(getLayoutId(), root, false);
        // Height 0 with weight 1 makes the layout fill whatever the toolbar leaves: a 1920 px
        // window with a 168 px toolbar gives the layout 1752 px.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        contentView = root;
        // Binds after setContentView so ButterKnife can find the views; with layout id 0 the
        // unbinder stays null, which onDestroy checks.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBusRegistered) {
            EventBusProvider.getInstance().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Runs last, after unbind has cleared the bound view fields, so it must not use them.
        onRelease();
    }

    /**
     * Reads arguments and sets the config; runs before any view exists.
     */
    public void initData(Bundle savedInstanceState) {
    }

    public abstract int getLayoutId();

    /**
     * Runs right after the content view is set and bound.
     */
    public void onContentReady() {
    }

    public void initToolbar() {
    }

    public void initWidgets() {
    }

    public void initListeners() {
    }

    public void loadData() {
    }

    public void initObservers() {
    }

    public void onRelease() {
    }

    /**
     * The toolbar's back icon; closes the page.
     */
    public void onBackClick() {
        finish();
    }

    public void setBackButton(@DrawableRes int resId) {
        // Needs the toolbar, which exists only after setupContent; calling it from initData throws
        // a NullPointerException.
        toolbar.setBackIcon(resId);
    }

    public PageConfig getConfig() {
        return config;
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }

    /**
     * The root holding toolbar, layout and anything added below them; null without a layout.
     */
    public ViewGroup getContentView() {
        return contentView;
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
}
