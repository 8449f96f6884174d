/*
 * Fragment that lists Quran chapters, with an optional select mode that is passed on when a
 * chapter is opened. newInstance stores the mode in the arguments, and initParams reads it back
 * and turns off refresh and load-more. loadData gets a ChapterListViewModel, observes its chapter
 * list and asks it to load. The adapter starts with no data, and each list the LiveData delivers
 * is set on it and redrawn. QuranChapterAdapter fills each row with the chapter number and either
 * the Arabic name alone or the localized name with translation and aya count.
 */
package com.dranonor.muslim.qibla.quran.chapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.fragment.BusinessListFragment;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;

import java.util.List;

import unnamed.EventTracker;
import unnamed.LocaleManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

public class ChapterListFragment extends BusinessListFragment {

    /**
     * The mode goes into the arguments Bundle because the system keeps arguments when it recreates
     * a fragment, and a plain field would be lost.
     */
    public static ChapterListFragment newInstance(boolean selectMode) {

        Bundle args = new Bundle();
        args.putBoolean("selectMode", selectMode);
        ChapterListFragment fragment = new ChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    boolean selectMode;
    @Override
    public void initParams() {
        super.initParams();
        // Missing arguments fall back to false, the non-select mode.
        this.selectMode = getArguments() != null ? getArguments().getBoolean("selectMode"):false;
        getConfig().setRefreshEnabled(false).setLoadMoreEnabled(false);
    }

    @Override
    public boolean isLazyEnabled() {
        // Lazy loading is turned on only outside select mode.
        return !selectMode;
    }

    ChapterListViewModel viewModel;

    @Override
    public void loadData(View view) {
        // The model is scoped to this fragment, so it and its LiveData outlive configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(ChapterListViewModel.class);
        // With the fragment as lifecycle owner, updates arrive only while it is active, and the
        // observer is removed when it is destroyed.
        viewModel.getChapters().observe(this, new Observer<List<QuranChapterModel>>() {
            @Override
            public void onChanged(@Nullable List<QuranChapterModel> quranChapterModels) {
                ((QuranChapterAdapter)adapter).setData(quranChapterModels);
                ((QuranChapterAdapter)adapter).notifyDataSetChanged();
            }
        });

        // Called after observe, so the loaded list reaches the registered observer.
        viewModel.loadChapters();
    }

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return createChapterAdapter();
    }

    protected QuranChapterAdapter createChapterAdapter(){
        // The data list starts as null, and rows appear only once the observer calls setData.
        return new QuranChapterAdapter(getActivity(), null, new BaseRecycleViewAdapter.OnItemClickListener<QuranChapterModel>() {
            @Override
            public void onItemClick(View v, int type, QuranChapterModel chapter) {
                // Logs the chapter id, then opens SuraActivity with the same id and this
                // fragment's selectMode.
                EventTracker.getInstance().createEvent("e_quran_chapter_click").put("chapter", chapter.getChapterId()).send();
                SuraActivity.start(getActivity(), chapter.getChapterId(), selectMode);
            }
        });
    }

    public static class QuranChapterAdapter extends BaseRecycleViewAdapter {

        static class QuranChapterViewHolder extends BaseViewHolder {

            @BindView(R.id.tv_sura_number)
            TextView tvSuraNumber;
            @BindView(R.id.tv_chapter)
            TextView tvChapter;
            @BindView(R.id.tv_trans)
            TextView tvTrans;
            @BindView(R.id.iv_abric)
            ImageView ivAbric;

            public QuranChapterViewHolder(View itemView) {
                super(itemView);

            }

        }

        /**
         * Read once in the constructor from LocaleManager, so every row of this adapter uses the
         * same naming style.
         */
        private boolean arabicOnly = false;

        public QuranChapterAdapter(Context context, List dataList, BaseRecycleViewAdapter.OnItemClickListener clickListener) {
            super(context, dataList, clickListener);
            this.arabicOnly = LocaleManager.getInstance(context).isArabic();
        }

        public QuranChapterViewHolder newViewHolder(View itemView, int viewType) {
            return new QuranChapterViewHolder(itemView);
        }

        public void bindChapter(QuranChapterViewHolder holder, int position, int viewType) {
            // getItemViewType always returns 1, so every row passes this check.
            if (viewType == 1) {
                QuranChapterModel chapter = (QuranChapterModel) getItem(position);
                // Each bind sets the visibility explicitly, so a row's state does not depend on
                // what the recycled holder showed before.
                holder.tvTrans.setVisibility(View.GONE);
                if (arabicOnly) {
                    holder.tvChapter.setText(chapter.getChapterArabicName());
                } else {
                    holder.tvTrans.setVisibility(View.VISIBLE);
                    holder.tvChapter.setText(chapter.getChapterName(context));
                    // For a chapter with 7 ayas, this line reads the translated name followed by
                    // "(7)".
                    holder.tvTrans.setText(chapter.getTranslateChapterName(context) + "(" + chapter.getAyaCount() + ")");
                }
                // Chapter id 1 shows as "1.".
                holder.tvSuraNumber.setText(chapter.getChapterId() + ".");
            }
        }

        @Override
        public BaseViewHolder createViewHolder(View itemView, int viewType) {
            return newViewHolder(itemView, viewType);
        }

        @Override
        public void fillItem(BaseViewHolder holder, int position, int viewType) {
            bindChapter((QuranChapterViewHolder) holder, position, viewType);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_quran_chapter;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

    }
}
