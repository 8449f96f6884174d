/*
 * Folds the ways a fragment can appear or disappear (resume/pause, show/hide, pager visibility
 * hints) into one shown flag. updateShown recomputes that flag on every such change and acts only
 * when it flips. dataLoaded tracks whether loadData ran for the current view and is reset whenever
 * a view is created. firstShown lasts for the whole fragment, so lazyLoad runs once per instance
 * even across view rebuilds. The view, bindings and bus registration are created in
 * onCreateView/onViewCreated and torn down in onDestroyView.
 */
package com.caltezo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.caltezo.widget.CommonToolbar;
import com.dranonor.muslim.qibla.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import unnamed.EventBusProvider;

/**
 * Fragment template. onCreate runs initParams (arguments and {@link #getConfig()}); the view is the
 * layout of getLayoutId under the toolbar (unless turned off), bound by ButterKnife; then initView
 * and bindEvents run, and loadData either at once or, when isLazyEnabled, the first time the page
 * is shown. Each time the page is shown requestUpdate, onVisible and onUserVisible run, and
 * onInvisible when it is hidden; the first showing also runs lazyLoad.
 */
public abstract class CommonBaseFragment extends Fragment {

    private final PageConfig config = new PageConfig();
    private CommonToolbar toolbar;
    private View rootView;
    private Unbinder unbinder;
    /**
     * Per view: reset in onViewCreated, so a rebuilt view loads its data again.
     */
    private boolean dataLoaded;
    /**
     * Per instance: never reset, so lazyLoad runs only once even if the view is destroyed and
     * rebuilt.
     */
    private boolean firstShown;
    /**
     * Last value computed by updateShown; hooks fire only when it changes, so a repeated onResume
     * does not repeat onVisible.
     */
    private boolean shown;
    private boolean eventBusRegistered;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container for its layout params but not attached, because the fragment
        // manager attaches the returned view.
        View content = inflater.inflate(getLayoutId(), container, false);
        // Created even when the toolbar is not shown, so getToolbar is non-null once the view
        // exists; its back icon goes to the host activity's back handling, not the fragment's.
        toolbar = new CommonToolbar(getActivity());
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        if (!config.isShowBack()) {
            toolbar.setBackVisibility(View.GONE);
        }
        if (config.isShowToolbar()) {
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(toolbar.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.tool_bar_size)));
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView = root;
        } else {
            rootView = content;
        }
        // Binds against rootView, so fields are found whether or not the toolbar wraps the layout.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset before the hooks so a view rebuilt from the back stack loads its data again.
        dataLoaded = false;
        initView(rootView);
        bindEvents();
        // With lazy loading, loadData is left to updateShown; onResume comes after this callback,
        // so a page that is already visible still loads then.
        if (!isLazyEnabled()) {
            dataLoaded = true;
            loadData(rootView);
        }
        // The flag test keeps a page from registering twice.
        if (config.isEventBusEnabled() && !eventBusRegistered) {
            eventBusRegistered = EventBusProvider.register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pagers may call this before the view exists; updateShown then sees rootView null and
        // keeps the page hidden.
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    /**
     * The page is shown while it is resumed, not hidden and, inside a pager, the current page.
     */
    private void updateShown() {
        // Example: a pager page that is resumed but not current has getUserVisibleHint false, so
        // it stays hidden until the pager selects it.
        boolean nowShown = rootView != null && isResumed() && !isHidden() && getUserVisibleHint();
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            // Order on show: loadData if it is still pending, then lazyLoad once, then
            // requestUpdate, onVisible and onUserVisible, so each later hook runs after loadData
            // has been called.
            if (!dataLoaded) {
                dataLoaded = true;
                loadData(rootView);
            }
            if (!firstShown) {
                firstShown = true;
                lazyLoad();
            }
            requestUpdate();
            onVisible();
            onUserVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends a shown period before the view goes away, so every onVisible gets a matching
        // onInvisible.
        if (shown) {
            shown = false;
            onInvisible();
        }
        if (eventBusRegistered) {
            EventBusProvider.getInstance().unregister(this);
            eventBusRegistered = false;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cleared so that later hints or lifecycle calls into updateShown treat the page as hidden
        // until a new view exists.
        rootView = null;
    }

    /**
     * Reads arguments and sets the config; runs in onCreate, before the view exists.
     */
    public void initParams() {
    }

    public abstract int getLayoutId();

    public void initView(View rootView) {
    }

    public void bindEvents() {
    }

    public void loadData(View rootView) {
    }

    /**
     * True defers loadData until the page is first shown.
     */
    public boolean isLazyEnabled() {
        return false;
    }

    /**
     * Whether loadData has run for the current view.
     */
    public boolean isLazyLoaded() {
        // Reports dataLoaded, which is also true when loading was not deferred.
        return dataLoaded;
    }

    /**
     * Runs once, the first time the page is shown.
     */
    public void lazyLoad() {
    }

    /**
     * Runs each time the page is shown, before onVisible.
     */
    public void requestUpdate() {
    }

    public void onVisible() {
    }

    /**
     * Runs each time the page is shown, after onVisible.
     */
    public void onUserVisible() {
    }

    public void onInvisible() {
    }

    public PageConfig getConfig() {
        return config;
    }

    public CommonToolbar getToolbar() {
        return toolbar;
    }

    public String getSimpleClassName() {
        return getClass().getSimpleName();
    }
}
