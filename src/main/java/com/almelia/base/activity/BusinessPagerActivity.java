/*
 * Pager screen: loadData asks the subclass for its fragments and records one title per fragment.
 * It then listens for page selection and sets a BasePagerAdapter on the subclass's ViewPager. On
 * each selection, the previously recorded page gets onPageUnselected and then the new page gets
 * onPageEntered. Session statistics are turned off for these activities.
 */
package com.almelia.base.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.almelia.base.fragment.BasePagerAdapter;
import com.almelia.base.fragment.BusinessFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentPagerHelper;

public abstract class BusinessPagerActivity extends BusinessActivity {

    private List<String> pageTitles;
    /**
     * Last page seen by the selection listener, starting at 0; getCurrentPage reads the ViewPager
     * instead of this field.
     */
    private int currentPage;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Runs after super so the session flag is off before BusinessActivity.onResume, which then
        // skips startSession and endSession.
        this.getConfig().setSessionStatisticsEnabled(false);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
        List<BusinessFragment> fragments = new ArrayList<>();
        this.addFragments(fragments);
        this.collectTitles(fragments);
        this.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pageNumber) {
                onPageUnselected(currentPage);
                onPageEntered(pageNumber);
                currentPage = pageNumber;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

        });
        this.getViewPager().setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments));
    }

    public abstract ViewPager getViewPager();

    public void onPageUnselected(int position) {
    }

    public void onPageEntered(int position) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public abstract void addFragments(List<BusinessFragment> fragments);

    /**
     * Titles are the fragments' simple class names; here the list is read only for its size.
     */
    private void collectTitles(List<BusinessFragment> fragments) {
        this.pageTitles = new ArrayList<>();
        for (BusinessFragment fragment : fragments) {
            pageTitles.add(fragment.getSimpleClassName());
        }
    }

    public BusinessFragment getFragment(int position) {
        return FragmentPagerHelper.findPagerFragment(this, this.getViewPager(), position);
    }

    public int getCurrentPage() {
        return this.getViewPager().getCurrentItem();
    }

    /**
     * Throws if called before loadData has filled the titles.
     */
    public int getPageCount() {
        return this.pageTitles.size();
    }
}
