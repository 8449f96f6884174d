/*
 * Builds a ViewPager screen whose pages are BusinessFragment children. loadData asks the subclass
 * for the pages, records one title per page and signals onPagesReady. It then adds a page-change
 * listener and installs the adapter on the subclass's pager. On each selection the old page gets
 * onPageUnselected and the new page gets onPageSelected3 before currentPosition moves. Empty
 * visibility overrides stop the container itself from reporting page statistics.
 */
package com.almelia.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明:采用PAGE形式，基础fragment
 */
public abstract class BusinessPagerFragment extends BusinessFragment {
	private int currentPosition;
	private BasePagerAdapter pagerAdapter;
	private List<String> titles;

	@Override
	public void loadData(View rootView) {
		List<BusinessFragment> fragments = new ArrayList<>();
		populateFragments(fragments);
		// Titles are built before onPagesReady because handlers such as the tab setup call
		// getPageCount, which reads titles.
		loadTitles(fragments);
		onPagesReady();

		getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// currentPosition still holds the old page here. It starts at 0, so the first
				// selection unselects page 0.
				onPageUnselected(currentPosition);
				onPageSelected3(position);
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		pagerAdapter = new BasePagerAdapter(getChildFragmentManager(),fragments){};
		getViewPager().setAdapter(pagerAdapter);
	}

	/**
	 * Left empty, so the pager itself reports no page start or end, unlike BusinessFragment.
	 */
	@Override
	public void onVisible() {
	}

	@Override
	public void onInvisible() {
	}

	private void loadTitles(List<BusinessFragment> fragments) {
		titles = new ArrayList<>();
		for (Fragment f : fragments) {
			if (f instanceof BusinessFragment) {
				titles.add(((BusinessFragment)f).getSimpleClassName());
			} else {
				titles.add(f.getClass().getSimpleName());
			}
		}
	}

	/** Called for the previously selected page when another page gets selected */
	public void onPageUnselected(int position) {}

	/** Populates pager fragments */
	public abstract void populateFragments(List<BusinessFragment> fragments);

	/** Event handler called when user selects a section */
	public void onPageSelected3(int position) {}

	/** Event handler called when a derived(child) class completed initialization of pager fragments */
	public void onPagesReady() {}

	public abstract ViewPager getViewPager();

	/**
	 * Valid only once loadData has run, because titles is null until then.
	 */
	public int getPageCount() {
		return titles.size();
	}

	@Override
	public void bindEvents() {

	}
}
