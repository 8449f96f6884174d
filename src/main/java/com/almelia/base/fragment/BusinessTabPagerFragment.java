package com.almelia.base.fragment;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 功能说明:采用tab形式，基础fragment
 */
public abstract class BusinessTabPagerFragment extends BusinessPagerFragment {

	/** Initialize tab layout event handlers, once subclass lets us know that pages are ready */
	@Override public void onPagesReady() {
		// Runs from loadData before the pager adapter is set, so tabs are added in page order and
		// line up with pager positions.
		int length = getPageCount();

		LayoutInflater inflater = this.getLayoutInflater();
		for (int ii = 0; ii < length; ii++) {
			View customView = getTabView(inflater, ii);

			// A custom view wins over a title; if both are null no tab is added for that page, and
			// tab positions then drift from page positions.
			if (customView != null) {
				this.getTabLayout().addTab(this.getTabLayout().newTab().setCustomView(customView));
			}
			else if (this.getTabTitles() != null) {
				this.getTabLayout().addTab(this.getTabLayout().newTab().setText(this.getTabTitles()[ii]));
			}
		}

		this.getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override public void onTabSelected(TabLayout.Tab tab) {
				// Jumps to the page without a smooth scroll.
				getViewPager().setCurrentItem(tab.getPosition(), false);
			}

			@Override public void onTabUnselected(TabLayout.Tab tab) {}

			@Override public void onTabReselected(TabLayout.Tab tab) {}
		});

	}

	/** Event handler called when user selects a section */
	@Override public void onPageSelected3(int position) {
		super.onPageSelected3(position);
		// Keeps the tab strip in step when the page is changed by swiping; assumes one tab exists
		// for every page.
		getTabLayout().getTabAt(position).select();

	}

	/** Returns custom tab view, override if you want to change it */
	public View getTabView(LayoutInflater inflater, int position) {
		return null;
	}

	/** Returns tab layout (child class must override) */
	public abstract TabLayout getTabLayout();

	/** Override if tab view is not set with custom tab view using getTabView() */
	public int[] getTabTitles() {
		return null;
	}
}
