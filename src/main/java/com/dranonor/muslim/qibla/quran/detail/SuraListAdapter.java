/*
 * RecyclerView adapter for a chapter's reading list, mixing three row kinds chosen by each item's
 * view type: 1 is the chapter header, 3 is a juz header, and any other type uses an aya row.
 * getLayoutId and createViewHolder map a view type to a layout and holder in the same way, while
 * fillItem fills holders but binds aya rows only for type 2. AyaListViewHolder is an inner class,
 * so its bind and its click handlers read and change the adapter's shared state: selected and
 * expanded positions, selection mode, the selected aya, text sizes, background and note/favourite
 * lists. Handlers that change this state call notifyDataSetChanged() so every row rebinds.
 * setChapter supplies the chapter id used to match notes and favourites; until it is called,
 * chapterId is 0 and chapter is null.
 */
package com.dranonor.muslim.qibla.quran.detail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.business.entity.QuranActionModel;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.ArabicTypefaceSpan;
import com.dranonor.muslim.qibla.quran.detail.note.EditNoteActivity;
import com.dranonor.muslim.qibla.quran.model.AyaModel;
import com.dranonor.muslim.qibla.quran.model.ChapterAyaListItemModel;
import com.dranonor.muslim.qibla.quran.model.JuzModel;
import com.dranonor.muslim.qibla.quran.model.QuranChapterModel;
import com.dranonor.muslim.qibla.share.ShareActivity;
import com.dranonor.muslim.qibla.widget.CustomTextView;

import java.util.List;

import unnamed.AppSettings;
import unnamed.DateFormatter;
import unnamed.EventTracker;
import unnamed.LocaleManager;
import unnamed.QuranActionRepository;
import unnamed.QuranManager;

public class SuraListAdapter extends BaseRecycleViewAdapter<ChapterAyaListItemModel, BaseViewHolder> {
    /**
     * Drawable id of the themed row background. It is resolved by name in loadBackgroundResource
     * and is 0 when no drawable with that name exists.
     */
    int backgroundRes;
    boolean hideNumbers;
    /**
     * Adapter position drawn with the highlight colour; -1 means none. Only setSelectedPosition
     * and setData change it.
     */
    private int selectedPosition = -1;
    /**
     * Adapter position whose action bar is visible. It is -1 when none, toggled by row clicks
     * outside selection mode, and reset by every action button and by setData.
     */
    private int expandedPosition = -1;
    private boolean selectionMode;
    /**
     * Set by a row click in selection mode; bind checks a row's box when this is the very same
     * AyaModel object, by reference rather than by equality.
     */
    private AyaModel selectedAya;
    private int chapterId;
    /**
     * Both text sizes are derived from this scale: with a tune size of 10, Arabic text is 10 * 1.2
     * + 25 = 37 and translations are 10 * 1.2 + 16 = 28.
     */
    private float textScale = 1.2f;
    /**
     * Cleared whenever new data is set, so no entry outlives the list it was built for.
     */
    private ArrayMap<Integer, Object> itemCache = new ArrayMap<>();
    /**
     * Field initializers run top to bottom, so fontSize and textScale must be declared before the
     * two sizes computed from them.
     */
    private int fontSize = AppSettings.getInstance().getTuneTextSize();
    private float arabicTextSize = fontSize * textScale + 25;
    private float translationTextSize = fontSize * textScale + 16;
    /**
     * Snapshots taken when the adapter is built; notes are reloaded only by refreshNoteActions,
     * and favourites are replaced only by the list returned from the favourite toggle.
     */
    private List<QuranActionModel> noteActions = QuranActionRepository.getInstance().getNotes();
    private List<QuranActionModel> favouriteActions = QuranActionRepository.getInstance().getFavorites();
    private QuranChapterModel chapter;

    public SuraListAdapter(Context context, List<ChapterAyaListItemModel> data, OnItemClickListener<ChapterAyaListItemModel> listener) {
        super(context, data, listener);
        // Read once here; later locale changes do not update this flag.
        hideNumbers = LocaleManager.getInstance(context).isArabic();
        // Runs after super(), which supplies the context this lookup uses.
        loadBackgroundResource();
    }

    @Override
    public void fillItem(BaseViewHolder holder, int position, int viewType) {
        // Type 2 binds a full aya row, 3 writes the juz labels, and 1 applies size and background
        // to the chapter header; any other type is left unbound.
        if (viewType == 2) {
            final AyaModel item = getItem(position).getAya();
            AyaListViewHolder ayaListViewHolder = (AyaListViewHolder) holder;
            ayaListViewHolder.bind(context, item, position, selectedPosition, fontSize);
        } else if (viewType == 3) {
            JuzModel juzModel = getItem(position).getJuz();
            AyaJuzHeaderViewHolder juzHeaderViewHolder = (AyaJuzHeaderViewHolder) holder;
            // In Arabic the Latin label is blanked, so only the Arabic-digit label shows. For juz
            // 5 otherwise the label reads the juz string followed by " 5", and the second label
            // reads the Arabic juz string plus toArabicDigits(5).
            if (LocaleManager.getInstance(context).isArabic()) {
                juzHeaderViewHolder.tvJuzNum.setText("");
            } else {
                juzHeaderViewHolder.tvJuzNum.setText(String.format("%s %s", getResources2().getString(R.string.juz), juzModel.getId()));
            }
            juzHeaderViewHolder.tvJuzArabicNum.setText(getResources2().getString(R.string.juz_arabic) + " " + QuranManager.toArabicDigits(juzModel.getId()));
        } else if (viewType == 1) {
            AyaHeaderViewHolder ayaHeaderViewHolder = (AyaHeaderViewHolder) holder;
            // The chapter header follows the same Arabic text size and theme background as the aya
            // rows.
            ayaHeaderViewHolder.tvHead.setTextSize(arabicTextSize);
            ayaHeaderViewHolder.ivBg.setBackgroundResource(backgroundRes);
        }

    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Recomputes both derived sizes; for size 20 that gives 20 * 1.2 + 25 = 49 and 20 * 1.2 + 16 =
     * 40. Visible rows keep their old sizes until they are rebound.
     */
    public void setFontSize(int size) {
        fontSize = size;
        arabicTextSize = fontSize * textScale + 25;
        translationTextSize = fontSize * textScale + 16;
    }

    /**
     * Builds a drawable name from the saved theme index, for example index 3 gives
     * "quran_background_3". getIdentifier returns 0 when that name does not exist. Rows already
     * shown keep their background until rebound.
     */
    public void loadBackgroundResource() {
        int background = AppSettings.getInstance().getQuranThemeIndex();
        backgroundRes = context.getResources().getIdentifier("quran_background_" + background, "drawable", context.getPackageName());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public AyaModel getSelectedAya() {
        return selectedAya;
    }

    /**
     * Reloads notes from the repository and rebinds all rows, so the small note markers reflect
     * notes added or removed elsewhere.
     */
    public void refreshNoteActions() {
        noteActions = QuranActionRepository.getInstance().getNotes();
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<ChapterAyaListItemModel> data) {
        // Positions and cached items refer to the previous list, so selection, expansion and the
        // cache are all reset after replacing it.
        super.setData(data);
        selectedPosition = -1;
        expandedPosition = -1;
        itemCache.clear();
    }

    @Override
    public BaseViewHolder createViewHolder(View root, int viewType) {
        // Must agree with getLayoutId: type 1 pairs with the header layout, 3 with the juz layout,
        // and anything else with the aya layout.
        if (viewType == 1) {
            return new AyaHeaderViewHolder(root);
        } else if (viewType == 3) {
            return new AyaJuzHeaderViewHolder(root);
        }
        return new AyaListViewHolder(root);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    public void setChapter(QuranChapterModel chapter) {
        // Both values are read when rows are bound and clicked: the id for matching notes and
        // favourites and for analytics, the model for the note editor.
        chapterId = chapter.getChapterId();
        this.chapter = chapter;
    }

    @Override
    public int getLayoutId(int viewType) {
        if (viewType == 1) {
            return R.layout.item_list_aya_header;
        } else if (viewType == 3) {
            return R.layout.item_list_aya_juz_header;
        }
        return R.layout.item_list_aya;
    }

    /**
     * Non-static so that bind and the click handlers can read and write the adapter's shared
     * state. Its fields are filled by the generated view binding.
     */
    public class AyaListViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_favourite_small)
        ImageView ivFavouriteSmall;
        @BindView(R.id.iv_read_small)
        ImageView ivReadSmall;
        @BindView(R.id.iv_note_small)
        ImageView ivNoteSmall;
        @BindView(R.id.ll_states)
        LinearLayout llStates;
        @BindView(R.id.tv_islamic)
        CustomTextView tvIslamic;
        @BindView(R.id.tv_trans)
        TextView tvTrans;
        @BindView(R.id.tv_local)
        TextView tvLocal;
        @BindView(R.id.img_note)
        ImageView imgNote;
        @BindView(R.id.iv_play)
        ImageView ivPlay;
        @BindView(R.id.iv_favourite)
        ImageView ivFavourite;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.ll_action)
        LinearLayout llAction;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.iv_bg)
        ImageView ivBg;

        /**
         * The aya last bound to this holder; the click handlers act on it, so it changes whenever
         * the holder is recycled for another row.
         */
        private AyaModel aya;

        public AyaListViewHolder(View view) {
            super(view);
        }

        /**
         * Rebuilds the whole row from the adapter's current state on every call. That covers text
         * and sizes, optional translation lines, highlight or theme background, note and favourite
         * markers, the selection checkbox, the click behaviour and the action bar. Every visual
         * property is set on each call, because recycled holders keep whatever the previous aya
         * left behind.
         */
        public void bind(Context context, final AyaModel aya, int position, int selectedPosition, int fontSize) {
            this.aya = aya;

            tvIslamic.setTextSize(arabicTextSize);
            tvLocal.setTextSize(translationTextSize);
            tvTrans.setTextSize(translationTextSize);

            String suraNumberHtml = QuranManager.getSuraNumberHtml(this.aya.getAya());
            String ayaText = this.aya.getArab();
            StringBuilder sb = new StringBuilder(ayaText).append(suraNumberHtml);
            SpannableString spannableString = new SpannableString(sb.toString());
            // Styles the aya number appended after the Arabic text
            ArabicTypefaceSpan span = new ArabicTypefaceSpan("sans-serif", QuranManager.getQuranTypeface(context), getResources2().getColor(R.color.aya_number));
            // The span runs from one character past the end of the Arabic text to the end of the
            // combined string; for 10 Arabic characters and a 4-character number string it covers
            // offsets 11 to 14.
            spannableString.setSpan(span, ayaText.length() + 1, ayaText.length() + suraNumberHtml.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvIslamic.setText(spannableString);
            // A null or empty translation hides the line; otherwise it is prefixed with the aya
            // number, so aya 7 shows as "7. " followed by the text.
            if (TextUtils.isEmpty(aya.getTranslation())) {
                tvLocal.setVisibility(View.GONE);
            } else {
                tvLocal.setText(aya.getAya() + ". " + aya.getTranslation());
                tvLocal.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(aya.getTransliteration())) {
                tvTrans.setVisibility(View.GONE);
            } else {
                tvTrans.setText(aya.getAya() + ". " + aya.getTransliteration());
                tvTrans.setVisibility(View.VISIBLE);
            }

            // The selected row gets a solid colour that replaces the theme drawable; every other
            // row gets the theme background back.
            if (position == selectedPosition) {
                ivBg.setBackgroundColor(context.getResources().getColor(R.color.green_quran_select));
            } else {
                ivBg.setBackgroundResource(backgroundRes);
            }

            // Markers are reset before the searches below, because a recycled holder could
            // otherwise keep another aya's markers. INVISIBLE keeps their space in the layout, and
            // in selection mode they stay hidden.
            ivNoteSmall.setVisibility(View.INVISIBLE);
            ivFavouriteSmall.setVisibility(View.INVISIBLE);

            if (!selectionMode) {
                for (QuranActionModel actionModel : noteActions) {
                    // A note matches only when both the chapter id and the aya number are equal;
                    // the first match is enough.
                    if (actionModel.getChapterId() == chapterId && actionModel.getAya() == this.aya.getAya()) {
                        ivNoteSmall.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                for (QuranActionModel actionModel : favouriteActions) {
                    if (actionModel.getChapterId() == chapterId && actionModel.getAya() == this.aya.getAya()) {
                        ivFavouriteSmall.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // The checkbox shows only in selection mode but is checked from selectedAya either
            // way.
            checkbox.setVisibility(selectionMode ? View.VISIBLE : View.INVISIBLE);
            checkbox.setChecked(selectedAya == this.aya);

            // A fresh listener each bind. In selection mode a tap makes this aya the single
            // selected one, replacing any previous choice. Otherwise it toggles expansion: tapping
            // the expanded row collapses it, and tapping another row moves the action bar there.
            // The full refresh then redraws checkboxes and action bars on all rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectionMode) {
                        selectedAya = AyaListViewHolder.this.aya;
                    } else {
                        if (getLayoutPosition() != expandedPosition) {
                            expandedPosition = getLayoutPosition();
                        } else {
                            expandedPosition = -1;
                        }
                    }
                    notifyDataSetChanged();
                }
            });


            // Only the row at expandedPosition shows the action bar.
            if (expandedPosition == position) {
                llAction.setVisibility(View.VISIBLE);
            } else {
                llAction.setVisibility(View.GONE);
            }

        }

        /**
         * Logs the shared action event with "note", collapses the action bar and opens the note
         * editor for this aya. The chapter passed is whatever setChapter last stored, or null if
         * it was never called.
         */
        @OnClick(R.id.img_note)
        public void onImgNoteClicked() {
            EventTracker.getInstance().createEvent("e_quran_detail_list_action_click")
                    .put("chapter", String.valueOf(chapterId))
                    .put("aya", aya.getAya())
                    .put("action", "note")
                    .put("localTime", DateFormatter.getLocalTime())
                    .send();

            expandedPosition = -1;
            notifyDataSetChanged();
            EditNoteActivity.start(context, chapter, aya);
        }

        /**
         * Logs the "play" action, collapses the action bar and asks the hosting screen to play
         * this aya number; the adapter's context must be a SuraActivity for the cast to succeed.
         */
        @OnClick(R.id.iv_play)
        public void onIvPlayClicked() {
            EventTracker.getInstance().createEvent("e_quran_detail_list_action_click")
                    .put("chapter", String.valueOf(chapterId))
                    .put("aya", aya.getAya())
                    .put("action", "play")
                    .put("localTime", DateFormatter.getLocalTime())
                    .send();

            expandedPosition = -1;
            notifyDataSetChanged();
            ((SuraActivity) context).playAya(aya.getAya());
        }

        /**
         * Toggles the favourite: an existing entry with the same aya number and chapter id leads
         * to removal, otherwise one is added. The list the repository returns replaces
         * favouriteActions, and the next bind draws the markers from that list.
         */
        @OnClick(R.id.iv_favourite)
        public void onIvFavouriteClicked() {
            EventTracker.getInstance().createEvent("e_quran_detail_list_action_click")
                    .put("chapter", String.valueOf(chapterId))
                    .put("aya", aya.getAya())
                    .put("action", "favourite")
                    .put("localTime", DateFormatter.getLocalTime())
                    .send();

            QuranActionModel existingAction = null;
            for (QuranActionModel quranActionModel : favouriteActions) {
                if (quranActionModel.getAya() == aya.getAya()
                        && quranActionModel.getChapterId() == chapterId) {
                    existingAction = quranActionModel;
                    break;
                }
            }
            if (existingAction == null) {
                favouriteActions = QuranActionRepository.getInstance().addFavorite(new QuranActionModel(chapterId, aya.getAya()));
            } else {
                favouriteActions = QuranActionRepository.getInstance().removeFavorite(new QuranActionModel(chapterId, aya.getAya()));
            }
            expandedPosition = -1;
            notifyDataSetChanged();
        }

        /**
         * Logs the "share" action, collapses the action bar and opens the share screen with this
         * aya.
         */
        @OnClick(R.id.iv_share)
        public void onIvShareClicked() {
            EventTracker.getInstance().createEvent("e_quran_detail_list_action_click")
                    .put("chapter", String.valueOf(chapterId))
                    .put("aya", aya.getAya())
                    .put("action", "share")
                    .put("localTime", DateFormatter.getLocalTime())
                    .send();

            expandedPosition = -1;
            notifyDataSetChanged();
            ShareActivity.launchWithAya(context, aya);
        }
    }

    /**
     * Static holder for the chapter header row; its two views are assigned by the generated
     * binding and styled in fillItem.
     */
    public static class AyaHeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_head)
        CustomTextView tvHead;
        @BindView(R.id.iv_bg)
        ImageView ivBg;

        public AyaHeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Static holder for a juz header row; fillItem writes the localized juz number and the
     * Arabic-digit juz number into its two labels.
     */
    public static class AyaJuzHeaderViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_juz_num)
        TextView tvJuzNum;
        @BindView(R.id.tv_juz_arabic_num)
        TextView tvJuzArabicNum;

        public AyaJuzHeaderViewHolder(View view) {
            super(view);
        }
    }
}
