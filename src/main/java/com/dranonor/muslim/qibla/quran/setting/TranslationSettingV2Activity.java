/*
 * Shows two groups of Quran text options, transliterations first and translations after, each
 * under a header row, and ticks the one selected entry of each kind. initObservers loads both
 * lists from QuranManager, and the adapter built by createAdapter indexes into those lists
 * directly rather than into its own constructor list, which is null. Tapping an entry asks
 * QuranManager to prepare it. On success a TranslationChangedEvent is posted and the checkboxes
 * are redrawn from AppSettings; otherwise a download dialog, created once and reused, is shown for
 * the item.
 */
package com.dranonor.muslim.qibla.quran.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.model.TranslationModel;

import java.util.List;

import unnamed.AppSettings;
import unnamed.EventPoster;
import unnamed.ImageLoader;
import unnamed.ModelWrappers;
import unnamed.QuranManager;
import unnamed.TranslationDownloadDialog;

public class TranslationSettingV2Activity extends BusinessListActivity {

    /**
     * Filled in initObservers; getItemCount, getItemViewType and getItem all dereference both
     * lists, so rows can only be laid out after they are loaded.
     */
    List<TranslationModel> translationList;
    List<TranslationModel> transliterationList;
    /**
     * Created on the first tap of an entry that prepareTranslation rejects, reused for later ones,
     * and told to cancel in onDestroy.
     */
    TranslationDownloadDialog downloader;

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return initRecyclerView();
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, TranslationSettingV2Activity.class);
        context.startActivity(starter);
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.translations);
    }

    @Override
    public void initObservers() {
        super.initObservers();
        translationList = QuranManager.getInstance(fragmentActivity).getSortedTranslations(fragmentActivity);
        transliterationList = QuranManager.getInstance(fragmentActivity).getTransliterations(fragmentActivity);

    }

    protected TranslationAdapter initRecyclerView() {

        return new TranslationAdapter(fragmentActivity, null, new BaseRecycleViewAdapter.OnItemClickListener<TranslationModel>() {
            @Override
            public void onItemClick(View view, int position, TranslationModel item) {
                // getItem returns null for the two header positions, and a null item ends the
                // handler here.
                if (item == null) return;
                // A false result leaves the stored selection as it is and shows the dialog for the
                // item; a true result notifies listeners and redraws the checks.
                if (!QuranManager.getInstance(fragmentActivity).prepareTranslation(fragmentActivity, item)) {
                    if (downloader == null) {
                        downloader = new TranslationDownloadDialog(fragmentActivity);
                        downloader.show(item);
                    } else {
                        downloader.show(item);
                    }
                } else {
                    EventPoster.postEvent(new ModelWrappers.TranslationChangedEvent());
                    ((TranslationAdapter) adapter).reloadSelection();
                }
            }

        }

        );
    }

    public void refreshAdapter() {
        ((TranslationAdapter) adapter).reloadSelection();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog exists only if some entry needed it, so with no such tap there is nothing to
        // cancel.
        if (downloader != null) {
            downloader.cancelDownload();
        }
    }

    class TranslationAdapter extends BaseRecycleViewAdapter<TranslationModel, BaseViewHolder> {

        /**
         * Cached from AppSettings when the adapter is built and re-read only in reloadSelection;
         * fillItem compares each row's id against the one of its kind.
         */
        private String selectedTranslationId = AppSettings.getInstance().getTranslationId();
        private String selectedTransliterationId = AppSettings.getInstance().getTransliterationId();


        public TranslationAdapter(Context context, List<TranslationModel> list, OnItemClickListener<TranslationModel> onItemClickListener) {
            super(context, list, onItemClickListener);
        }

        @Override
        public void fillItem(BaseViewHolder baseViewHolder, int position, int type) {
            if (type == 1) {
                TranslationModel item = getItem(position);
                TranslationHolder holder = (TranslationHolder) baseViewHolder;
                holder.tvTranslation.setText(item.getLanguageName());
                holder.tvTranslationDesc.setText(item.getAuthor());
                // Rows without an author hide the description line instead of leaving an empty
                // gap.
                holder.tvTranslationDesc.setVisibility(TextUtils.isEmpty(item.getAuthor()) ? View.GONE : View.VISIBLE);

                ImageLoader.with(context).load(QuranManager.getFlagResId(context, item.getFlag())).centerCrop().into(holder.ivFlag);

                // The two selections are independent, so one transliteration and one translation
                // can both show as checked at the same time.
                if (item.isTransliteration()) {
                    holder.checkbox.setChecked(TextUtils.equals(selectedTransliterationId, item.getId()));
                } else {
                    holder.checkbox.setChecked(TextUtils.equals(selectedTranslationId, item.getId()));
                }
            } else {
                TranslationTitleHolder holder = (TranslationTitleHolder) baseViewHolder;
                // Header rows sit only at 0 and at transliterationList.size() + 1, so position 0
                // gets the transliteration heading and the other header the translations one.
                if (position == 0) {
                    holder.tvTitle.setText(R.string.transliteration);
                } else {
                    holder.tvTitle.setText(R.string.translations);
                }
            }
        }

        public void reloadSelection() {
            selectedTranslationId = AppSettings.getInstance().getTranslationId();
            selectedTransliterationId = AppSettings.getInstance().getTransliterationId();
            // Any row's checkbox may have changed, so every visible row is rebound.
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int type) {
            if (type == 1) {
                return new TranslationHolder(view);
            } else {
                return new TranslationTitleHolder(view);
            }
        }

        @Override
        public int getLayoutId(int type) {
            // Type 1 is an entry row and any other type is a header; getItemViewType yields only 1
            // or 2, and createViewHolder splits the same way.
            if (type == 1) {
                return R.layout.item_list_translation;
            } else {
                return R.layout.item_list_translation_title;

            }
        }

        // Section titles sit at the top and right after the transliteration entries.
        @Override
        public int getItemViewType(int position) {
            if (position == 0 || position == transliterationList.size() + 1) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // Two extra rows hold the headers.
            return translationList.size() + transliterationList.size() + 2;
        }

        @Override
        public TranslationModel getItem(int position) {
            if (position == 0 || position == transliterationList.size() + 1) {
                return null;
            }
            if (position > 0 && position <= transliterationList.size()) {
                return transliterationList.get(position - 1);
            }
            // With 3 transliterations and 5 translations there are 10 rows: 0 is a header, 1 to 3
            // are transliterations 0 to 2, 4 is a header, and 5 to 9 map to translations 0 to 4,
            // since 5 minus 3 minus 2 is 0.
            return translationList.get(position - transliterationList.size() - 2);
        }

        class TranslationHolder extends BaseViewHolder {
            @BindView(R.id.iv_flag)
            ImageView ivFlag;
            @BindView(R.id.tv_translation)
            TextView tvTranslation;
            @BindView(R.id.tv_translation_desc)
            TextView tvTranslationDesc;
            @BindView(R.id.checkbox)
            CheckBox checkbox;

            public TranslationHolder(View view) {
                super(view);
            }
        }

        class TranslationTitleHolder extends BaseViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;

            public TranslationTitleHolder(View view) {
                super(view);
            }
        }
    }

}
