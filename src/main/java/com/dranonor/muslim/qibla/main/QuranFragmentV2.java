/*
 * Provides the Quran tab as a tab pager with three child pages for chapters, juz and the user's
 * own Quran list, titled in the same order. The base pager class supplies the pages, titles, tab
 * layout and view pager through the overridden getters. The default toolbar area is turned off and
 * the toolbar view is placed in this layout's own container, with search and settings buttons that
 * send a tracking event before opening their screens.
 */
package com.dranonor.muslim.qibla.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.almelia.base.fragment.BusinessFragment;
import com.almelia.base.fragment.BusinessTabPagerFragment;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.chapter.ChapterListFragment;
import com.dranonor.muslim.qibla.quran.juz.JuzListFragment;
import com.dranonor.muslim.qibla.quran.myquran.MyQuranFragment;
import com.dranonor.muslim.qibla.quran.search.SearchAyaListActivity;
import com.dranonor.muslim.qibla.quran.setting.QuranSettingActivity;

import java.util.List;

import unnamed.EventTracker;
import unnamed.DimenUtils;

public class QuranFragmentV2 extends BusinessTabPagerFragment {

    @BindView(R.id.app_bar)
    AppBarLayout appBar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;


    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;

    @Override
    public boolean isLazyEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_quran_main;
    }


    @Override
    public void initParams() {
        super.initParams();
        // Turns off the base toolbar area; initView then places the toolbar view inside rlToolbar.
        getConfig().setShowToolbar(false);
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * The order here must match tabTitles entry for entry, since titles are matched to pages by
     * position.
     */
    @Override
    public void populateFragments(List<BusinessFragment> fragments) {
        fragments.add(new ChapterListFragment());
        fragments.add(new JuzListFragment());
        fragments.add(new MyQuranFragment());
    }

    /**
     * Three titles for the three pages added in populateFragments, in the same order.
     */
    int[] tabTitles = new int[]{R.string.sura, R.string.juz, R.string.MyQuran};

    @Override
    public int[] getTabTitles() {
        return tabTitles;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void initView(View rootView) {
        // Clears the container before adding, so the toolbar view ends up as its only child. Its
        // height comes from the tool_bar_size dimension.
        rlToolbar.removeAllViews();
        rlToolbar.addView(getToolbar().getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimensionPixelSize(getActivity(), R.dimen.tool_bar_size)));
        getToolbar().addRightButton(R.drawable.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().createEvent("e_quran_search_click").send();
                SearchAyaListActivity.launch(getActivity());
            }
        }).addRightButton(R.drawable.msl_sezhi_01, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().createEvent("e_quran_setting_click").send();
                QuranSettingActivity.launch(getActivity());
            }
        }).setBackVisibility(8).setTitle(R.string.muslim_quran);
        // With three pages, a limit of 2 keeps every page alive whichever one is selected: from
        // page 0, pages 1 and 2 are both within two positions.
        getViewPager().setOffscreenPageLimit(2);
    }

    /**
     * These overrides only delegate to the base class.
     */
    @Override
    public void loadData(View rootView) {
        super.loadData(rootView);
    }

    @Override
    public void onPageSelected3(int position) {
        super.onPageSelected3(position);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }
}
