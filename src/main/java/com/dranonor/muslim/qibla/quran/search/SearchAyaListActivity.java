/*
 * Shows a search screen for Quran verses. A search box is placed in the toolbar, and submitting it
 * runs QuranManager.searchAyas on a new thread; the matches are handed to the list adapter on the
 * main thread. Each row shows the sura name and verse number, and adds the Arabic name and an
 * Arabic-digit number when the locale is not Arabic. Tapping a row opens SuraActivity at that
 * verse, and the clear button empties both the input and the list.
 */
package com.dranonor.muslim.qibla.quran.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.AyaBookmarkModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimenUtils;
import unnamed.LocaleManager;
import unnamed.QuranManager;

public class SearchAyaListActivity extends BusinessListActivity<SearchAyaListActivity.SearchAyaAdapter> {

    /**
     * Opens the screen without a transition animation; context must be an Activity, because it is
     * cast to one to turn the animation off.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchAyaListActivity.class));
        ((Activity)context).overridePendingTransition(0, 0);
    }

    @Override
    public void initListeners() {
        // The search layout becomes the toolbar's custom view at the end of this method, so the
        // listeners below are wired before it is shown.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_seach, null);
        final EditText searchInput = (EditText) view.findViewById(R.id.et_text);
        ImageView clear = (ImageView) view.findViewById(R.id.iv_clear);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                // Clearing the adapter as well as the text keeps old results from staying visible
                // under an empty box.
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, int i, KeyEvent keyEvent) {
                // Empty input starts no search, but the method still returns true, so the editor
                // action is consumed either way.
                if (!TextUtils.isEmpty(textView.getText().toString())) {
                    DimenUtils.hideKeyboard(textView);
                    // The query runs on a fresh thread, and the result is switched to the main
                    // thread before it touches the adapter, since list views may only be changed
                    // there; the returned Disposable is passed to the base activity's
                    // addDisposable.
                    addDisposable(
                            Observable.create(new ObservableOnSubscribe<ArrayList<AyaBookmarkModel>>() {
                                @Override
                                public void subscribe(ObservableEmitter<ArrayList<AyaBookmarkModel>> e) throws Exception {
                                    // The text is read when the search actually runs, so each
                                    // submit searches whatever the box holds at that moment; the
                                    // whole result list is emitted once and then the stream
                                    // completes.
                                    e.onNext(QuranManager.getInstance(fragmentActivity).searchAyas(fragmentActivity, textView.getText().toString()));
                                    e.onComplete();
                                }
                            })
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<ArrayList<AyaBookmarkModel>>() {
                                        @Override
                                        public void accept(ArrayList<AyaBookmarkModel> ayaBookmarkModels) throws Exception {
                                            adapter.setData(ayaBookmarkModels);
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                    );
                    return true;
                }
                return true;
            }
        });

        getToolbar().setCustomView(view);
        // Opens the keyboard straight away so typing can start as soon as the screen appears.
        DimenUtils.showKeyboard(searchInput);
    }

    @Override
    public void onBackClick() {
        // Closes with no exit animation, matching the zero transition used in launch.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected SearchAyaAdapter createAdapter() {
        // The adapter starts with a null list until the first search; a row tap passes the item's
        // sura and verse to SuraActivity.startAtAya.
        return new SearchAyaAdapter(
                fragmentActivity,
                null,
                new BaseRecycleViewAdapter.OnItemClickListener<AyaBookmarkModel>() {
                    @Override
                    public void onItemClick(View v, int pos, AyaBookmarkModel item) {
                        SuraActivity.startAtAya(fragmentActivity, item.getSura(), item.getAya());
                    }
                });
    }

    class SearchAyaAdapter extends com.caltezo.adapter.BaseRecycleViewAdapter<AyaBookmarkModel, SearchAyaAdapter.ViewHolder> {
        /**
         * Read once when the adapter is built, after the super constructor has run, so a later
         * locale change is not picked up by an existing adapter.
         */
        boolean showArabic = LocaleManager.getInstance(context).isArabic();

        public SearchAyaAdapter(Context context, List<AyaBookmarkModel> data, OnItemClickListener<AyaBookmarkModel> onItemClickListener) {
            super(context, data, onItemClickListener);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_search_result;
        }

        @Override
        public ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view);
        }

        @Override
        public void fillItem(ViewHolder holder, int position, int viewType) {
            AyaBookmarkModel item = getItem(position);
            // With an Arabic locale only the transliterated name and verse line are set; otherwise
            // the Arabic sura name and the verse number in Arabic digits fill the second pair of
            // views too.
            if (showArabic) {
                holder.tvTitle.setText(QuranManager.getSuraTransliteratedName(context, item.getSura()));
                holder.tvSubtitle.setText(context.getResources().getString(R.string.verse_with_num, String.valueOf(item.getAya())));
            } else {
                holder.tvTitle.setText(QuranManager.getSuraTransliteratedName(context, item.getSura()));
                holder.tvSubtitle.setText(context.getResources().getString(R.string.verse_with_num, String.valueOf(item.getAya())));
                holder.tvTitleIslam.setText(QuranManager.getSuraArabicName(context, item.getSura()));
                holder.tvSubtitleIslam.setText(context.getResources().getString(R.string.verse_with_num_arab, QuranManager.toArabicDigits(item.getAya())));
            }
        }

        /**
         * Its four views are assigned by the matching ViewBinding class when the holder is built
         * and cleared by its unbind.
         */
        class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tv_title)
            TextView tvTitle;
            @BindView(R.id.tv_subtitle)
            TextView tvSubtitle;
            @BindView(R.id.tv_title_islam)
            TextView tvTitleIslam;
            @BindView(R.id.tv_subtitle_islam)
            TextView tvSubtitleIslam;

            ViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
