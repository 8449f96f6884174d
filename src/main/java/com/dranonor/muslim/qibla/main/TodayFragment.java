/*
 * Drives the "today" screen: a RecyclerView whose rows are OrderedItem entries shown through a
 * HomeAdapter. initView builds the base list (1, 2, 7, 9, plus 11 for users without premium) and
 * sorts it. loadData does verse and wallpaper work on an io thread and then adds rows 8 and 6 on
 * the main thread. Event bus handlers refresh parts of the adapter as verses, prayer times, ads
 * and locations change. Visibility callbacks start and stop the countdown manager and the
 * adapter's Shahadah player, and onDestroyView releases both.
 */
package com.dranonor.muslim.qibla.main;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.almelia.base.fragment.BusinessFragment;
import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.main.home.HomeAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.PremiumCallback;
import unnamed.AdLoader;
import unnamed.AdType;
import unnamed.BillingManager;
import unnamed.DialogBuilder;
import unnamed.EventBusProvider;
import unnamed.EventPoster;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MuslimLocationStore;
import unnamed.ModelWrappers;
import unnamed.NetworkChecker;
import unnamed.OrderedItem;
import unnamed.PrayCountdownManager;
import unnamed.QuranManager;
import unnamed.WallpaperManager2;

public class TodayFragment extends BusinessFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the last city-change dialog, so that a new one can dismiss it first and two never
     * stack.
     */
    AlertDialog alertDialog;
    private HomeAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created in initView, started in onUserVisible, stopped in onInvisible and released in
     * onDestroyView.
     */
    private PrayCountdownManager taskScheduler;

    /**
     * Rows added after initView (8 and 6 in loadData) are followed by a sort and
     * notifyDataSetChanged so the adapter redraws.
     */
    private List<OrderedItem> items = new ArrayList<>();

    @Override
    public void initParams() {
        super.initParams();
        getConfig().setShowToolbar(false).setShowBack(false);
    }

    @Override
    public void initView(View rootView) {
        // The list is a field that outlives the view, so without clearing, a recreated view would
        // append a second copy of every row.
        items.clear();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleview_today);

        items.add(new OrderedItem(1));

        items.add(new OrderedItem(2));

        items.add(new OrderedItem(7));

        items.add(new OrderedItem(9));

        // Not shown to premium users
        if (!BillingManager.getInstance().isPremium()) {
            items.add(new OrderedItem(11));
        }

        // Rows are added in a fixed order and then sorted, so their final position is set by
        // sortByOrder rather than by when they were added.
        OrderedItem.sortByOrder(items);

        adapter = new HomeAdapter(items, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // With no item animator, rows that are added, removed or changed redraw in place without
        // animation.
        recyclerView.setItemAnimator(null);

        taskScheduler = new PrayCountdownManager();

    }

    @Override
    public void loadData(View rootView) {
        // The emitter sends exactly one Boolean, which is the connectivity state.
        // subscribeOn/observeOn keep the file and verse work off the main thread while the list
        // changes happen on it.
        addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {

                // 加载每日一句
                QuranManager.getInstance(getActivity()).getDailyVerse(getActivity(), false);

                WallpaperManager2.getInstance().saveWallpaperDir(getActivity());

                WallpaperManager2.getInstance().getRandomWallpapers(getActivity());

                // 发送获取到每句的事件
                EventPoster.postEvent(new ModelWrappers.DailyVerseEvent());

                if (NetworkChecker.isConnected()) {
                    e.onNext(true);
                } else {
                    e.onNext(false);
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {
                                   if (aBoolean) {
                                       items.add(new OrderedItem(8));
                                   }

                                   // Called a second time here, on the main thread, only to read
                                   // the count. For example, a connected device with two
                                   // wallpapers and no premium ends with 1, 2, 7, 9, 11, 8, 6
                                   // before the sort.
                                   if (WallpaperManager2.getInstance().getRandomWallpapers(getActivity()).size() == 2) {
                                       items.add(new OrderedItem(6));
                                   }

                                   OrderedItem.sortByOrder(items);
                                   adapter.notifyDataSetChanged();
                               }
                           }

                ));

        // Load ad.
        AdLoader.getInstance((Context) getActivity(), (PremiumCallback) null).retrieveInventory(getActivity());
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshItems();
    }

    /**
     * Premium users lose the 11 and 4 rows and return early. Others have the 11 row's ad state
     * updated with false instead.
     */
    private void refreshItems() {
        if (adapter != null) {
            if (BillingManager.getInstance().isPremium()) {
                adapter.removeItemOfType(11);

                // 移除推广广告位
                adapter.removeItemOfType(4);
                return;
            }
            adapter.onAdStateChanged(11, false);
        }

    }

    private void showCityChangeDialog(final LocationCompat one, final LocationCompat two) {
        // Dismiss any dialog still showing before building the replacement.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Only the first location appears in the message and is stored when the user confirms.
        // "No" just closes the dialog.
        alertDialog = DialogBuilder.create(getActivity())
                .setMessage(getContext().getString(R.string.city_change_tip_1, one.getCity()))
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.ensure, (dialog, which) -> {
                    dialog.dismiss();
                    // The first location of the event becomes current, and a
                    // PrayConditionChangedEvent tells other screens to reload.
                    MuslimLocationStore.getInstance().setCurrentLocation(one);
                    EventBusProvider.getInstance().post(new ModelWrappers.PrayConditionChangedEvent());
                })
                .show();
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (adapter != null) {
            // Type 4 is marked with true each time the page becomes visible to the user.
            // adLoadedEvent later marks it false once a PAGE_VIEW_NATIVE ad arrives.
            adapter.onAdStateChanged(4, true);
            adapter.refreshHead();
        }
        if (taskScheduler != null) taskScheduler.start();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (taskScheduler != null) taskScheduler.stop();
        if (adapter != null) adapter.stopShahadahPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_today;
    }

    /**
     * Relies on initView having set taskScheduler and adapter, since neither is null-checked here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        taskScheduler.release();
        adapter.releaseShahadahPlayer();
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void cityChangeDialogEvent(ModelWrappers.CityChangedEvent event) {
        if (event == null) {
            return;
        }
        // The event is handled here, so it is taken off the sticky store and shows its dialog once.
        EventBusProvider.getInstance().removeStickyEvent(event);
        showCityChangeDialog(event.getStart(), event.getEnd());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void translationChangedEvent(ModelWrappers.TranslationChangedEvent event) {
        // Passes true to getDailyVerse, where loadData passes false. There is no observeOn, so the
        // consumer runs on the io thread, and EventBus moves delivery of the posted event to the
        // MAIN-mode handler.
        addDisposable(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // 加载每日一句
                QuranManager.getInstance(getActivity()).getDailyVerse(getActivity(), true);
                e.onNext(new Object());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventPoster.postEvent(new ModelWrappers.DailyVerseEvent());
            }
        }));
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void bindEvents() {

    }

    /**
     * Reached both from loadData and from translationChangedEvent, so addDailyClassItem may run
     * more than once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dailyVerseEvent(ModelWrappers.DailyVerseEvent o) {
        if (adapter != null) {
            adapter.addDailyClassItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dailyDoaEvent(ModelWrappers.DailyDoaEvent e) {
        if (adapter != null) {
            adapter.addDuasItem();
        }
    }

    /**
     * Sticky, so the duas row is added even when the Quran data finished initialising before this
     * fragment registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void quranInitedMessageEventEvent(ModelWrappers.QuranInitedEvent event) {
        if (adapter != null) {
            adapter.addDuasItem();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void volumeEvent(ModelWrappers.VolumeEvent event) {
        if (event == null) {
            return;
        }

        if (adapter != null) {
            adapter.refreshHeadStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void countEvent(ModelWrappers.CountdownTickEvent event) {

        if (event == null) {
            return;
        }

        // Skips the tick unless the list is idle and position 0, the head row, is the first
        // visible row. The cast holds because initView always sets a LinearLayoutManager.
        if (adapter == null
                || recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0)
            return;

        adapter.updateHeadPrayer(event.getTitle(), event.getPosition());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adLoadedEvent(ModelWrappers.NativeAdLoadedEvent adMessageEvent) {
        // Only native ads of type PAGE_VIEW_NATIVE change the state of the 4 row. Other ad types
        // are ignored.
        if (adapter != null && adMessageEvent.getContent() == AdType.PAGE_VIEW_NATIVE) {
            adapter.onAdStateChanged(4, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void prayTimeUpdatedEvent(ModelWrappers.PrayTimeUpdatedEvent event) {
        if (adapter != null) {
            // Position 0 is the head row, the same one that countEvent updates.
            adapter.notifyItemChanged(0);
        }
    }


    @Override
    public boolean isLazyEnabled() {
        return true;
    }

}
