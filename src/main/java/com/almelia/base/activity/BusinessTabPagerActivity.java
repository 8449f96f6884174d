/*
 * Keeps a TabLayout in step with the pager. After the pager is built, one custom tab is added per
 * page. Choosing a tab moves the pager without animation and calls onTabChanged, and entering a
 * page selects its tab.
 */
package com.almelia.base.activity;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BusinessTabPagerActivity extends BusinessPagerActivity {

    @Override
    public void loadData() {
        super.loadData();
        this.setupTabs();
    }

    private void setupTabs() {
        int tabCount = getPageCount();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Clears old tabs so a repeated loadData does not add them twice.
        this.getTabLayout().removeAllTabs();
        for (int i = 0; i < tabCount; i++) {
            this.getTabLayout().addTab(this.getTabLayout().newTab().setCustomView(createTabView(inflater, i)));
        }
        this.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager().setCurrentItem(tab.getPosition(), false);
                onTabChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public abstract TabLayout getTabLayout();

    protected abstract View createTabView(LayoutInflater inflater, int i);

    public void onTabChanged() {
    }

    @Override
    public void onPageEntered(int position) {
        super.onPageEntered(position);
        // getTabAt returns null for a position past the tab count; after setupTabs, the tab count
        // equals the page count.
        this.getTabLayout().getTabAt(position).select();
    }
}
