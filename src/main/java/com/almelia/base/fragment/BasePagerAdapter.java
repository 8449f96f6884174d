/*
 * Backs a ViewPager with a list of BusinessFragment pages supplied by the caller. The list is held
 * by reference, so its order sets the page positions and its size sets the page count.
 */
package com.almelia.base.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 功能说明:fragment适配器，创建pagerAdapter用
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
	private List<BusinessFragment> fragments;

	public BasePagerAdapter(FragmentManager fm, List<BusinessFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
