/*
 * Lazily loaded list of juz entries: loadData gets a fragment-scoped JuzListViewModel, observes
 * its list and asks it to load, and each delivered list replaces the adapter data and redraws
 * every row. QuranChapterAdapter renders each JuzModel as a juz number and a chapter-aya label, in
 * Arabic always and in the translated form too unless the locale is Arabic. Tapping a row logs a
 * tracking event and opens SuraActivity at that juz's sura and aya.
 */
package com.dranonor.muslim.qibla.quran.juz;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.fragment.BusinessListFragment;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.JuzModel;

import java.util.List;

import unnamed.EventTracker;
import unnamed.LocaleManager;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;

public class JuzListFragment extends BusinessListFragment {
    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return newQuranChapterAdapter();
    }

    @Override
    public void initParams() {
        super.initParams();
        // The list is shown without its own toolbar or back button.
        getConfig().setShowToolbar(false).setShowBack(false);
    }

    protected QuranChapterAdapter newQuranChapterAdapter() {
        // The adapter starts with null data; rows arrive later from the view model's LiveData.
        return new QuranChapterAdapter(getActivity(), null, new BaseRecycleViewAdapter.OnItemClickListener<JuzModel>() {
            @Override
            public void onItemClick(View view, int position, JuzModel juzModel) {
                // The event carries the sura number under "chapter" and the juz id under "juz".
                EventTracker.getInstance().createEvent("e_quran_juz_click")
                        .put("chapter", juzModel.getSura())
                        .put("juz",juzModel.getId())
                        .send();
                SuraActivity.startAtAya(getActivity(), juzModel.getSura(), juzModel.getAya());
            }
        });
    }

    @Override
    public void loadData(View view) {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it outlives
        // configuration changes.
        JuzListViewModel viewModel = ViewModelProviders.of(this).get(JuzListViewModel.class);
        viewModel.getJuzList().observe(this, new Observer<List<JuzModel>>() {
            @Override
            public void onChanged(@Nullable List<JuzModel> juzModels) {
                updateList(juzModels);
            }

            // Replaces the whole data set and calls notifyDataSetChanged, so every row is rebound;
            // a null list is passed through as is.
            public void updateList(@Nullable List<JuzModel> juzModels) {
                ((QuranChapterAdapter) adapter).setData(juzModels);
                ((QuranChapterAdapter) adapter).notifyDataSetChanged();
            }
        });

        // Loading starts after the observer is registered; the list is set on the main thread and
        // then delivered to onChanged.
        viewModel.loadJuzList();
    }

    @Override
    public boolean isLazyEnabled() {
        return true;
    }

    public static class QuranChapterAdapter extends BaseRecycleViewAdapter<JuzModel, QuranChapterAdapter.QuranChapterViewHolder> {
        /**
         * Read once from LocaleManager in the constructor, so a later locale change does not
         * affect this adapter.
         */
        boolean arabicOnly;

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_juz;
        }

        public QuranChapterAdapter(Context context, List<JuzModel> data, OnItemClickListener<JuzModel> clickListener) {
            super(context, data, clickListener);
            arabicOnly = LocaleManager.getInstance(context).isArabic();

        }

        @Override
        public QuranChapterViewHolder createViewHolder(View view, int viewType) {
            return new QuranChapterViewHolder(view);
        }

        @Override
        public void fillItem(QuranChapterViewHolder holder, int realPosition, int viewType) {
            JuzModel juz = getItem(realPosition);
            // The non-Arabic views are hidden first and shown only when arabicOnly is false;
            // INVISIBLE rather than GONE keeps their space in the row.
            holder.tvJuzNum.setVisibility(View.INVISIBLE);
            holder.tvChapterName.setVisibility(View.INVISIBLE);

            if (arabicOnly == false) {
                // For a juz with id 3 whose first aya is 142, the texts read as the juz label then
                // " 3", and the chapter name then "-142".
                holder.tvJuzNum.setText(String.format("%s %d", getResources2().getString(R.string.juz),
                        juz.getId()));
                holder.tvChapterName.setText(String.format("%s-%d",
                        juz.getChapterName(context), juz.getAya()));

                holder.tvJuzNum.setVisibility(View.VISIBLE);
                holder.tvChapterName.setVisibility(View.VISIBLE);
            }

            // The Arabic label and chapter name are filled for every row whatever arabicOnly is.
            holder.tvJuzNumArab.setText(String.format("%s %d", getResources2().getString(R.string.juz_arabic),
                    juz.getId()));

            holder.tvChapterNameArab.setText(String.format("%s-%d",
                    juz.getChapterArabicName(context),
                    juz.getAya()));
        }

        static class QuranChapterViewHolder extends BaseViewHolder {

            @BindView(R.id.tv_juz_num)
            TextView tvJuzNum;

            @BindView(R.id.tv_juz_num_arab)
            TextView tvJuzNumArab;


            @BindView(R.id.tv_chapter_name)
            TextView tvChapterName;

            @BindView(R.id.tv_chapter_name_arab)
            TextView tvChapterNameArab;

            public QuranChapterViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
