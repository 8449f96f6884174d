/*
 * Shows the entries of one chapter, with a drawer on the end side that lists favorites.
 * startDetail and startDetailAt pass the chapter id, the title and the entry to scroll to as
 * intent extras, and initData reads them back. initObservers loads the entries and the favorites
 * in the background, and the results update both the main adapter and the drawer's
 * favoriteAdapter. Picking a favorite reloads entries for that chapter in place. A
 * DoaFavoriteChangedEvent on the event bus toggles that favorite and then refreshes both lists.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HisnulRepository;
import unnamed.ModelWrappers;
import org.greenrobot.eventbus.Subscribe;

public class DoaDetailActivity extends BusinessListActivity {

    /**
     * These fields are filled by DoaDetailActivity_ViewBinding, which assigns them directly, so
     * they are not private.
     */
    @BindView(R.id.list_right) RecyclerView listRight;
    @BindView(R.id.drawer) DrawerLayout drawer;
    @BindView(R.id.rl_empty) RelativeLayout rlEmpty;

    DoaFavoriteAdapter favoriteAdapter;

    private int chapterId;
    private String chapterName;
    /**
     * The id of the entry to scroll to when entries load. It is 1 both by default and after the
     * first jump.
     */
    private int ayaId;


    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return initRecyclerView();
    }

    public static void startDetail(Context context, int chapterId, String chapterName) {
        // Starts at entry id 1, which is also the id that ayaId falls back to.
        startDetailAt(context, chapterId, chapterName, 1);
    }

    public static void startDetailAt(Context context, int chapterId, String chapterName, int ayaId) {
        Intent intent = new Intent(context, DoaDetailActivity.class);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterName", chapterName);
        intent.putExtra("ayaId", ayaId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // chapterId is -1 if the extra is absent, and the entries are then requested for -1.
        chapterId = getIntent().getIntExtra("chapterId", -1);
        chapterName = getIntent().getStringExtra("chapterName");
        ayaId = getIntent().getIntExtra("ayaId", 1);
        // Enables the event bus so that favoriteEvent receives favorite changes.
        getConfig().setEventBusEnabled(true);
    }

    @Override
    public void initListeners() {
        // The right toolbar button opens or closes the favorites drawer.
        getToolbar().setTitle(chapterName).addRightButton(R.drawable.select_menu_icon, v -> toggleDrawer(v));

    }

    private void toggleDrawer(View v) {
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            drawer.openDrawer(Gravity.END);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doa_detail;
    }

    @Override
    public void loadData() {
        super.loadData();
        // favoriteAdapter backs the drawer list and is separate from the main entry adapter. It
        // starts empty until loadFavorites fills it.
        favoriteAdapter = new DoaFavoriteAdapter(this, null, new BaseRecycleViewAdapter.OnItemClickListener<DoaFavoriteModel>() {
            @Override
            public void onItemClick(View view, int position, DoaFavoriteModel item) {
                // Picking a favorite reuses this screen: chapterId (here and in the adapter) and
                // title change, and favorites are not reread.
                drawer.closeDrawer(Gravity.END);
                chapterId = item.getChapterId();
                ((DoaDetailAdapter) adapter).setChapterId(chapterId);
                getToolbar().setTitle(item.getChapterName());
                loadAyas(false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listRight.setLayoutManager(linearLayoutManager);
        listRight.setAdapter(favoriteAdapter);
    }

    @Override
    public void initObservers() {
        // These are two independent background subscriptions, so either may finish first. Both
        // pass favorites to the detail adapter.
        loadAyas(true);
        loadFavorites(null);

    }

    /**
     * When needFavorite is true, favorites are read in the same background step and given to the
     * adapter before the entries are emitted. When it is false, the adapter keeps the favorites it
     * already has.
     */
    private void loadAyas(boolean needFavorite) {
        addDisposable(Observable.create(new ObservableOnSubscribe<List<DuasAyaModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DuasAyaModel>> e) throws Exception {
                List<DuasAyaModel> ayaModelList = HisnulRepository.getInstance().getAyasByChapter(chapterId);
                if (needFavorite) {
                    List<DoaFavoriteModel> favorites = HisnulRepository.getInstance().getFavorites();
                    ((DoaDetailAdapter) adapter).setFavorites(favorites);
                }
                e.onNext(ayaModelList);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DuasAyaModel>>() {
            @Override
            public void accept(List<DuasAyaModel> ayaModelList) throws Exception {
                ((DoaDetailAdapter) adapter).setData(ayaModelList);
                adapter.notifyDataSetChanged();
                // For example, with ayaId 5 and entry ids [3, 4, 5, 6] the loop stops at index 2
                // and scrolls there. If no id matches, the list stays where notifyDataSetChanged
                // leaves it and ayaId is unchanged.
                if (ayaModelList != null) {
                    for (int i = 0; i < ayaModelList.size(); i++) {
                        if (ayaModelList.get(i).getId() == ayaId) {
                            // jump to the requested aya only once, later loads start at the first one
                            ayaId = 1;
                            scrollToPosition(i);
                            break;
                        }
                    }
                }
            }
        }));
    }

    protected DoaDetailAdapter initRecyclerView() {
        // The chapter id is set again when the drawer switches chapter.
        DoaDetailAdapter adapter = new DoaDetailAdapter(this, null, null);
        adapter.setChapterId(chapterId);
        return adapter;
    }


    /**
     * Runs on the main thread. A null event is ignored, and otherwise the event's favorite is
     * toggled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void favoriteEvent(ModelWrappers.DoaFavoriteChangedEvent favoriteModel) {
        if (favoriteModel == null) return;
        loadFavorites(favoriteModel.getFavorite());
    }

    /**
     * A non-null favorite is toggled and the updated list is returned. With null the stored list
     * is only read. Either way the result goes through the same UI update.
     */
    private void loadFavorites(DoaFavoriteModel favorite) {
        addDisposable(Observable.create(new ObservableOnSubscribe<List<DoaFavoriteModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<DoaFavoriteModel>> e) throws Exception {
                List<DoaFavoriteModel> favoriteModels;
                if (favorite != null) {
                    // 修改
                    favoriteModels = HisnulRepository.getInstance().toggleFavorite(favorite);
                } else {
                    // 刷新
                    favoriteModels = HisnulRepository.getInstance().getFavorites();
                }
                e.onNext(favoriteModels);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<DoaFavoriteModel>>() {
            @Override
            public void accept(List<DoaFavoriteModel> favoriteModels) throws Exception {
                // A null or empty list hides the drawer list and shows the rl_empty placeholder
                // instead.
                if (favoriteModels != null && favoriteModels.size() > 0) {
                    listRight.setVisibility(View.VISIBLE);
                    rlEmpty.setVisibility(View.GONE);
                } else {
                    listRight.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                }

                ((DoaDetailAdapter) adapter).setFavorites(favoriteModels);
                adapter.notifyDataSetChanged();

                // The drawer adapter's update is posted to recyclerView's queue, so it runs after
                // the current main-thread work that refreshed the entry list.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        favoriteAdapter.setData(favoriteModels);
                        favoriteAdapter.notifyDataSetChanged();
                    }
                });
            }
        }));
    }
}
