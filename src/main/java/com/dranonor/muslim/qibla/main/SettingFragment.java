/*
 * Builds the settings tab: fixed list items for login, prayer time, Quran, rating, general
 * settings and premium, plus a grid of feature shortcuts. loadData builds the grid, sets the login
 * item's title and hides the three premium items. onVisible refreshes the login title so a sign-in
 * or sign-out done elsewhere shows when the user returns. Each item tap opens its screen or
 * dialog, and some taps also send a tracking event.
 */
package com.dranonor.muslim.qibla.main;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.fragment.BusinessFragment;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.widget.ListItemLayout;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.CalendarActivity;
import com.dranonor.muslim.qibla.calendar.setting.CalendarSettingActivity;
import com.dranonor.muslim.qibla.doa.DoaActivity;
import com.dranonor.muslim.qibla.names99.NamesActivity;
import com.dranonor.muslim.qibla.places.PlacesHalalActivity;
import com.dranonor.muslim.qibla.places.PlacesMosquesActivity;
import com.dranonor.muslim.qibla.pray.setting.PrayerTimeSettingActivity;
import com.dranonor.muslim.qibla.premium.RemoveAdsActivity;
import com.dranonor.muslim.qibla.quran.setting.QuranSettingActivity;
import com.dranonor.muslim.qibla.setting.GeneralSettingActivity;
import com.dranonor.muslim.qibla.setting.ModulesIcon;
import com.dranonor.muslim.qibla.setting.SettingNavigationAdapter;
import com.dranonor.muslim.qibla.tasbilh.TasbilhActivity;
import com.dranonor.muslim.qibla.user.activity.AccountActivity;
import com.dranonor.muslim.qibla.user.activity.LoginActivity;
import com.dranonor.muslim.qibla.wallpaper.WallpaperActivity;
import com.dranonor.muslim.qibla.widget.RateDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.BillingManager;
import unnamed.EventTracker;
import unnamed.AppLinkNavigator;
import unnamed.UserInfoManager;

public class SettingFragment extends BusinessFragment {

    @BindView(R.id.li_login)
    ListItemLayout liLogin;

    @BindView(R.id.li_pray_time)
    ListItemLayout liPrayTime;

    @BindView(R.id.li_quran)
    ListItemLayout liQuran;

    @BindView(R.id.li_rating)
    ListItemLayout liRating;

    @BindView(R.id.li_setting)
    ListItemLayout liSetting;

    @BindView(R.id.li_premium)
    ListItemLayout liPremium;

    @BindView(R.id.li_premium2)
    ListItemLayout liPremium2;

    @BindView(R.id.li_premium3)
    ListItemLayout liPremium3;


    @BindView(R.id.recyclerview)
    RecyclerView recycleviewItems;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public boolean isLazyEnabled() {
        return true;
    }

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void bindEvents() {
        getToolbar().setTitle(R.string.settings).setBackVisibility(8);
    }

    /**
     * Each ModulesIcon carries an integer key. The click switch below maps that key to a
     * destination, and the same key is sent with the tracking event.
     */
    private void setupModules() {
        final List<ModulesIcon> modules = new ArrayList<>();
        modules.add(new ModulesIcon(R.drawable.sz_qidao, getResources().getString(R.string.muslim_doa), 10));
        modules.add(new ModulesIcon(R.drawable.sz_wallpaper, getResources().getString(R.string.muslim_wallpaper), 8));
        modules.add(new ModulesIcon(R.drawable.sz_qingzhensi, getResources().getString(R.string.place_Mosques), 7));
        modules.add(new ModulesIcon(R.drawable.sz_names, getResources().getString(R.string.names99), 4));
        modules.add(new ModulesIcon(R.drawable.sz_agoda, getResources().getString(R.string.label_agoda), 0));
        modules.add(new ModulesIcon(R.drawable.sz_shop, getResources().getString(R.string.label_shop), 1));
        SettingNavigationAdapter navgationAdapter = new SettingNavigationAdapter(getActivity(), modules, new BaseRecycleViewAdapter.OnItemClickListener<ModulesIcon>() {
            @Override
            public void onItemClick(View view, int pos, ModulesIcon item) {
                switch (modules.get(pos).getKey()) {
                    case 10:
                        startActivity(new Intent(getActivity(), DoaActivity.class));
                        break;
                    case 9:
                        startActivity(new Intent(getActivity(), CalendarActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(getActivity(), WallpaperActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(getActivity(), PlacesMosquesActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(getActivity(), PlacesHalalActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(getActivity(), NamesActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(getActivity(), TasbilhActivity.class));
                        break;
                    case 1:
                        AppLinkNavigator.openProductList(getActivity());
                        break;
                    case 0:
                        AppLinkNavigator.openDefaultPartner(getActivity());
                        break;

                }
                // The event is sent after the switch for every tap, whether or not the key matched
                // a case.
                EventTracker.getInstance().createEvent("e_setting_function_click").put("type", modules.get(pos).getKey()).send();

            }

        });

        // The grid has five columns and a reversed vertical layout, so the first item is placed at
        // the bottom end; six modules fill one full row and one partial row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, true);
        recycleviewItems.setLayoutManager(gridLayoutManager);
        recycleviewItems.setAdapter(navgationAdapter);
    }

    @Override
    public void loadData(View rootView) {
        setupModules();
        updateLoginItem();
        // All three premium items are hidden each time loadData runs; their click handlers stay
        // defined.
        liPremium2.setVisibility(View.GONE);
        liPremium3.setVisibility(View.GONE);
        liPremium.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        updateLoginItem();
    }

    /**
     * Shows the signed-in user's name, or the login prompt when no one is signed in.
     */
    private void updateLoginItem() {
        if (LoginHelper.getInstance().isSignedIn()) {
            String name = UserInfoManager.getInstance().getName();
            liLogin.setTitle(name);
        } else {
            liLogin.setTitle(getString(R.string.login_tips));
        }
    }

    @OnClick
    public void onLiLoginClicked() {
        // Opens the login screen for a signed-out user and the account screen for a signed-in one.
        if (!LoginHelper.getInstance().isSignedIn()) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            startActivity(new Intent(getContext(), AccountActivity.class));
        }
    }

    @OnClick
    public void onLiPrayTimeClicked() {
        PrayerTimeSettingActivity.start(getActivity());
    }

    @OnClick
    public void onLiQuranClicked() {
        startActivity(new Intent(getContext(), QuranSettingActivity.class));
    }

    @OnClick
    public void onLiRatingClicked() {
        RateDialog.display(getActivity());
    }

    @OnClick
    public void onLiCalendarClicked() {
        CalendarSettingActivity.start(getActivity());
    }


    @OnClick
    public void onLiSettingClicked() {
        startActivity(new Intent(getContext(), GeneralSettingActivity.class));
    }

    @OnClick
    public void onLiPremiumClicked() {
        // Sends the billing tracking event first, then opens the remove-ads screen with a null
        // second argument.
        EventTracker.getInstance().createEvent("e_billing_click").send();
        RemoveAdsActivity.start(getActivity(), null);
    }

    @OnClick
    public void onLiPremium2Clicked() {
        // Starts the purchase flow directly, without going through the remove-ads screen.
        BillingManager.getInstance().startPurchase();
    }

    @OnClick
    public void onLiPremium3Clicked() {
        RateDialog.display(getActivity());
    }

}
