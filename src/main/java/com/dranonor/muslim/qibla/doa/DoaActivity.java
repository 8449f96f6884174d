/*
 * Shows a list of chapters grouped under four category tabs and swaps the list when a tab is
 * tapped. loadData looks up the four tab containers and their labels and makes the activity their
 * click listener. initObservers starts a background read of the category-to-rows map from
 * HisnulRepository, and the result is stored in categoryChapters. selectCategory uses that map: it
 * highlights one tab and puts that category's rows into the adapter. Tapping a chapter row sends a
 * tracking event and opens DoaDetailActivity for that chapter.
 */
package com.dranonor.muslim.qibla.doa;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.detail.DoaDetailActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.HisnulRepository;

public class DoaActivity extends BusinessListActivity implements View.OnClickListener {

    private TextView tvDailyDuas;
    private TextView tvFamilyLife;
    private TextView tvPractice;
    private TextView tvMoreDuas;
    private LinearLayout llDailyDuas;
    private LinearLayout llFamilyLife;
    private LinearLayout llPractice;
    private LinearLayout llMoreDuas;

    /**
     * Maps a category index (0 to 3, one per tab) to its rows. It is null until loadDoaData
     * delivers, and while it is null or empty selectCategory only restyles the tabs and leaves the
     * list alone.
     */
    private Map<Integer, List<DoaTitleModel>> categoryChapters;

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        // The adapter starts with no rows, and rows arrive only when selectCategory hands it one
        // category's list.
        return initRecyclerView();
    }

    @Override
    public boolean isInterstitialEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doa;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.muslim_doa);
    }

    @Override
    public void loadData() {
        super.loadData();

        // selectCategory styles all eight tab views without null checks, so these lookups must
        // have run before it is first called.
        llDailyDuas = (LinearLayout) findViewById(R.id.ll_daily_duas);
        llFamilyLife = (LinearLayout) findViewById(R.id.ll_family_life);
        llPractice = (LinearLayout) findViewById(R.id.ll_Practice);
        llMoreDuas = (LinearLayout) findViewById(R.id.ll_more_duas);

        llDailyDuas.setOnClickListener(this);
        llFamilyLife.setOnClickListener(this);
        llPractice.setOnClickListener(this);
        llMoreDuas.setOnClickListener(this);

        tvDailyDuas = (TextView) findViewById(R.id.tv_daily_duas);
        tvFamilyLife = (TextView) findViewById(R.id.tv_family_life);
        tvPractice = (TextView) findViewById(R.id.tv_Practice);
        tvMoreDuas = (TextView) findViewById(R.id.tv_more_duas);

    }

    @Override
    public void initObservers() {

        loadDoaData();


    }

    /**
     * Only rows that wrap a DoaChapterModel respond to a tap. Category heading rows fall through
     * and do nothing.
     */
    protected DoaTitleAdapter initRecyclerView() {
        DoaTitleAdapter adapter = new DoaTitleAdapter(fragmentActivity, null, new BaseRecycleViewAdapter.OnItemClickListener<DoaTitleModel>() {
            @Override
            public void onItemClick(View view, int position, DoaTitleModel item) {
                if (item.getData() instanceof DoaChapterModel) {
                    String chapterName = ((DoaChapterModel) item.getData()).getName();
                    int chapterId = ((DoaChapterModel) item.getData()).getId();
                    int categoryId = ((DoaChapterModel) item.getData()).getCategoryId();
                    EventTracker.getInstance().createEvent("e_doa_chapter_item_click")
                            .put("chapter", chapterId)
                            .put("category", categoryId)
                            .send();
                    // The chapter's name is passed along as the title for the detail screen.
                    DoaDetailActivity.startDetail(fragmentActivity, chapterId, chapterName);
                }
            }
        });
        return adapter;
    }

    private void loadDoaData() {
        // The repository read runs on an io thread and the map is handled on the main thread. The
        // subscription is registered through addDisposable.
        addDisposable(Observable.create(new ObservableOnSubscribe<Map<Integer, List<DoaTitleModel>>>() {
            @Override
            public void subscribe(ObservableEmitter<Map<Integer, List<DoaTitleModel>>> e) throws Exception {
                e.onNext(HisnulRepository.getInstance().getTitleMap());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Map<Integer, List<DoaTitleModel>>>() {
            @Override
            public void accept(Map<Integer, List<DoaTitleModel>> map) throws Exception {
                categoryChapters = map;
                // Once data arrives, the first tab is selected automatically. This sends the
                // category event with type 1, the same as a tap on the first tab.
                selectCategory(0);
            }
        }));
    }

    /**
     * category is 0-based and the event reports category + 1, so a tap on the Practice tab (2)
     * sends type 3. Every tab is first reset to 12sp and its normal color, then only the chosen
     * tab gets 15sp and its select color. A value outside 0 to 3 leaves every tab unselected.
     */
    private void selectCategory(int category) {
        EventTracker.getInstance().createEvent("e_doa_category_click").put("type", (category + 1)).send();
        llDailyDuas.setBackgroundColor(getResources().getColor(R.color.daily_duas));
        llFamilyLife.setBackgroundColor(getResources().getColor(R.color.life_duas));
        llPractice.setBackgroundColor(getResources().getColor(R.color.practice_duas));
        llMoreDuas.setBackgroundColor(getResources().getColor(R.color.more_duas));
        tvDailyDuas.setTextSize(12f);
        tvFamilyLife.setTextSize(12f);
        tvPractice.setTextSize(12f);
        tvMoreDuas.setTextSize(12f);
        switch (category) {
            case 0:
                tvDailyDuas.setTextSize(15f);
                llDailyDuas.setBackgroundColor(getResources().getColor(R.color.daily_duas_select));
                break;
            case 1:
                tvFamilyLife.setTextSize(15f);
                llFamilyLife.setBackgroundColor(getResources().getColor(R.color.life_duas_select));
                break;
            case 2:
                tvPractice.setTextSize(15f);
                llPractice.setBackgroundColor(getResources().getColor(R.color.practice_duas_select));
                break;
            case 3:
                tvMoreDuas.setTextSize(15f);
                llMoreDuas.setBackgroundColor(getResources().getColor(R.color.more_duas_select));
                break;
        }

        // The category's whole list replaces the adapter data, the list is fully refreshed and
        // then scrolled to the top, so a newly chosen tab always opens at its first row.
        if (categoryChapters != null && categoryChapters.size() > 0) {
            ((DoaTitleAdapter) adapter).setData(categoryChapters.get(category));
            adapter.notifyDataSetChanged();
            scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each tab id to the index that selectCategory uses both for styling and as the key
        // into categoryChapters.
        switch (v.getId()) {
            case R.id.ll_daily_duas:
                selectCategory(0);
                break;
            case R.id.ll_family_life:
                selectCategory(1);
                break;
            case R.id.ll_Practice:
                selectCategory(2);
                break;
            case R.id.ll_more_duas:
                selectCategory(3);
                break;
        }
    }
}
