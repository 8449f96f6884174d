/*
 * Settings panel for the Quran reader with four controls: a horizontal list of five background
 * themes, minus and plus buttons for text size, a translation button showing the current
 * translation's flag, and a brightness slider. Each change is saved in AppSettings. Theme and font
 * size changes are also posted through EventPoster so other screens can react, and every
 * interaction is reported to EventTracker. Every theme except index 1 is unlocked by a rewarded
 * video. loadData must run before onResume, onDataChanged and onDestroyView, because they use
 * themeAdapter and rewardedAd, which loadData creates.
 */
package com.dranonor.muslim.qibla.quran.detail.display;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almelia.base.activity.BusinessActivity;
import com.almelia.base.fragment.BusinessFragment;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.model.QuranTheme;
import com.dranonor.muslim.qibla.quran.setting.TranslationSettingV2Activity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.FontSizeChangeEvent;
import unnamed.QuranManager;
import unnamed.QuranThemeChangeEvent;
import unnamed.RewardVideoHelper;

/*
    用户的自定义设置项
 */
public class QuranDisplaySettingsFragment extends BusinessFragment {

    @BindView(R.id.themeSectionTitle)
    TextView themeSectionTitle;
    @BindView(R.id.themeSectionTitleDivider)
    View themeSectionTitleDivider;
    @BindView(R.id.themesList)
    RecyclerView themesList;
    @BindView(R.id.textSettingsSectionTitle)
    TextView textSettingsSectionTitle;
    @BindView(R.id.textSettingsSectionTitleDivider)
    View textSettingsSectionTitleDivider;
    @BindView(R.id.textSizeMinusButton)
    ImageView textSizeMinusButton;
    @BindView(R.id.textSizePlusButton)
    ImageView textSizePlusButton;
    @BindView(R.id.translationButton)
    ImageView translationButton;
    @BindView(R.id.brightnessSectionTitle)
    TextView brightnessSectionTitle;
    @BindView(R.id.brightnessSectionTitleDivider)
    View brightnessSectionTitleDivider;
    @BindView(R.id.nightViewToggleButton)
    ImageView nightViewToggleButton;
    @BindView(R.id.brightnessSeekBar)
    SeekBar brightnessSeekBar;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.root)
    FrameLayout root;
    /**
     * Created in loadThemes and then used by the item click listener, the reward callback,
     * onDataChanged and the first-time scroll in onResume.
     */
    QuranThemeAdapter themeAdapter;

    /**
     * The type argument is the theme the user tapped; showRewardVideo takes it and onAdRewarded
     * hands it back.
     */
    private RewardVideoHelper<QuranTheme> rewardedAd;

    @Override
    public void initParams() {
        super.initParams();

        // The panel is shown without a toolbar.
        getConfig().setShowToolbar(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.quran_display_settings_layout;
    }

    @Override
    public void initView(View root) {
        // Returning true consumes every touch on the card, so taps on its empty areas stop there
        // instead of passing to the layout behind it.
        cardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 设置屏幕亮度
        brightnessSeekBar.setMax(255);
        // The slider runs from 0 to 255 and starts at the saved brightness.
        brightnessSeekBar.setProgress(AppSettings.getInstance().getTuneBright(getActivity()));
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Brightness is applied and saved only when the finger lifts. onProgressChanged does
            // nothing, so a drag causes a single tracking event and a single write, not one per
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                EventTracker.getInstance().createEvent("e_quran_detail_display_bright_click")
                        .put("value", seekBar.getProgress())
                        .send();
                // The new value is applied to the activity's screen first and then persisted, so
                // the next initView starts the slider at the same value.
                QuranManager.setScreenBrightness(getActivity(), seekBar.getProgress());
                AppSettings.getInstance().setTuneBright(seekBar.getProgress());
            }
        });
    }

    @Override
    public void loadData(View root) {
        loadThemes();
        rewardedAd = new RewardVideoHelper<>((BusinessActivity) getActivity());
        // The reward callback for a locked theme. For example, tapping locked theme 3 calls
        // showRewardVideo(theme 3). When the reward arrives, markQuranBgAdRewarded(3) makes theme
        // 3 free for later taps, setQuranThemeIndex(3) selects it, the change event is posted, and
        // refreshSelection redraws the check and lock badges.
        rewardedAd.setOnAdRewardedListener(new RewardVideoHelper.OnAdRewardedListener<QuranTheme>() {
            @Override
            public void onAdRewarded(QuranTheme bundle) {
                EventTracker.getInstance().createEvent("e_quran_detail_display_theme_reward")
                        .put("position", bundle.getIndex())
                        .send();
                AppSettings.getInstance().markQuranBgAdRewarded(bundle.getIndex());
                AppSettings.getInstance().setQuranThemeIndex(bundle.getIndex());
                EventPoster.postEvent(new QuranThemeChangeEvent());
                themeAdapter.refreshSelection();
            }
        });
    }


    /**
     * 加载theme
     */
    private void loadThemes() {
        // Each theme's index is the saved key, not its list position. Position 0 holds index 1,
        // and position 4 holds index 5.
        List<QuranTheme> srcData = new ArrayList<>();
        srcData.add(new QuranTheme(1, R.drawable.bg_quran_theme_1));
        srcData.add(new QuranTheme(2, R.drawable.bg_quran_theme_2));
        srcData.add(new QuranTheme(3, R.drawable.bg_quran_theme_3));
        srcData.add(new QuranTheme(4, R.drawable.bg_quran_theme_4));
        srcData.add(new QuranTheme(5, R.drawable.bg_quran_theme_5));

        themeAdapter = new QuranThemeAdapter(getActivity(), srcData, new BaseRecycleViewAdapter.OnItemClickListener<QuranTheme>() {
            @Override
            public void onItemClick(View view, int position, QuranTheme data) {

                // Index 1 is always free: it is selected at once, with no reward check.
                if (data.getIndex() == 1) {
                    AppSettings.getInstance().setQuranThemeIndex(data.getIndex());
                    EventPoster.postEvent(new QuranThemeChangeEvent());
                    EventTracker.getInstance().createEvent("e_quran_detail_display_theme_click")
                            .put("position", data.getIndex())
                            .send();
                } else {

                    // The reward flag is read before the event is sent, so the event records
                    // whether the theme was locked at tap time.
                    boolean isRewarded = AppSettings.getInstance().isQuranBgAdRewarded(data.getIndex());
                    EventTracker.getInstance().createEvent("e_quran_detail_display_theme_click")
                            .put("reward", isRewarded)
                            .put("position", data.getIndex())
                            .send();
                    if (isRewarded) {
                        AppSettings.getInstance().setQuranThemeIndex(data.getIndex());
                        EventPoster.postEvent(new QuranThemeChangeEvent());
                    } else {
                        // Nothing is saved for a locked theme here. The selection changes only if
                        // onAdRewarded later fires.
                        rewardedAd.showRewardVideo(data);
                    }
                }

                // Runs on every branch. After a locked tap, the selection is unchanged and the
                // rows are simply redrawn.
                themeAdapter.refreshSelection();
            }
        });

        // A horizontal list in normal order, so theme index 1 sits at the left end.
        themesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        themesList.setAdapter(themeAdapter);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // Redraws all rows without re-reading the saved theme, unlike refreshSelection.
        themeAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindEvents() {

    }

    @OnClick({R.id.textSizeMinusButton})
    public void onTextSizeMinusButtonClicked() {
        // Text size stays between 1 and 5. The minus button steps down only above 1, and the plus
        // button steps up only below 5. At size 1, a minus tap is still tracked but nothing is
        // saved or posted.
        int textSize = AppSettings.getInstance().getTuneTextSize();
        EventTracker.getInstance().createEvent("e_quran_detail_display_font_click")
                .put("add", false)
                .send();
        if (textSize > 1) {
            --textSize;
            AppSettings.getInstance().setTuneTextSize(textSize);
            // The event carries the new size, so listeners don't need to re-read the setting.
            EventPoster.postEvent(new FontSizeChangeEvent(textSize));
        }
    }

    @OnClick({R.id.textSizePlusButton})
    public void onTextSizePlusButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_display_font_click")
                .put("add", true)
                .send();
        int textSize = AppSettings.getInstance().getTuneTextSize();
        // At size 5, a plus tap is tracked only. At size 4, it saves 5 and posts
        // FontSizeChangeEvent(5).
        if (textSize < 5) {
            ++textSize;
            AppSettings.getInstance().setTuneTextSize(textSize);
            EventPoster.postEvent(new FontSizeChangeEvent(textSize));
        }
    }

    @OnClick({R.id.translationButton})
    public void onTranslationButtonClicked() {
        EventTracker.getInstance().createEvent("e_quran_detail_display_translation_click")
                .send();
        // The translation is chosen in another activity. Its flag shows up here when onResume runs
        // on return.
        TranslationSettingV2Activity.start(getActivity());
    }

    @Override
    public void onResume() {
        // The flag is refreshed on every resume, so it reflects any translation picked while the
        // panel was hidden.
        super.onResume();
        // 翻译
        translationButton.setImageResource(QuranManager.getInstance(getActivity()).getTranslationFlagResId(getActivity(), AppSettings.getInstance().getTranslationId()));

        // One-time hint on first appearance: the list scrolls to its last theme after 500 ms and
        // back to the first at 1200 ms. The flag is marked at once, so leaving within 1.2 s still
        // counts as shown.
        if (AppSettings.getInstance().isFirstAudioDisplayAppear()) {
            addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // With five themes this is position 4, the theme with index 5.
                            themesList.smoothScrollToPosition(themeAdapter.getItemCount() - 1);
                        }
                    })
            );

            addDisposable(Observable.timer(1200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            themesList.smoothScrollToPosition(0);

                        }
                    })
            );

            AppSettings.getInstance().markFirstAudioDisplayAppeared();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad helper created in loadData.
        rewardedAd.release();
    }


    /**
     * Each row shows a theme image, a selection mark, and a badge: a check when selected, nothing
     * when unlocked, and a lock otherwise.
     */
    class QuranThemeAdapter extends BaseRecycleViewAdapter<QuranTheme, BaseViewHolder> {

        /**
         * Holds a saved theme index (1 to 5), not a list position. It changes only in
         * refreshSelection, so code that changes the saved theme must call that method to update
         * the rows.
         */
        int selectedIndex;

        public QuranThemeAdapter(Context context, List<QuranTheme> srcData, OnItemClickListener<QuranTheme> listener) {
            super(context, srcData, listener);
            selectedIndex = AppSettings.getInstance().getQuranThemeIndex();
        }

        @Override
        public BaseViewHolder createViewHolder(View view, int i) {
            // The base adapter's hooks are routed to typed methods. The cast in fillItem holds
            // because this method only builds ThemeViewHolder.
            return createThemeViewHolder(view, i);
        }

        @Override
        public void fillItem(BaseViewHolder viewHolder, int i, int i1) {
            bindTheme((ThemeViewHolder) viewHolder, i, i1);
        }

        public ThemeViewHolder createThemeViewHolder(View view, int i) {
            return new ThemeViewHolder(view);
        }

        public void bindTheme(ThemeViewHolder viewHolder, int i, int i2) {
            // Here i is the row position. The comparisons below use the theme's own index instead.
            QuranTheme data = getItem(i);
            ImageLoader.with(QuranDisplaySettingsFragment.this)
                    .load(data.getResouce())
                    .into(viewHolder.ivTheme);

            // The selected state is checked before the unlock state. For example, with theme 2
            // selected, theme 4 rewarded and theme 5 not: row 2 shows the check, row 4 shows no
            // badge, and row 5 shows the lock.
            if (selectedIndex == data.getIndex()) {
                viewHolder.ivFree.setImageResource(R.drawable.ic_check);
            } else {
                boolean isFree = AppSettings.getInstance().isQuranBgAdRewarded(data.getIndex());
                if (isFree) {
                    // Resource id 0 clears the badge image.
                    viewHolder.ivFree.setImageResource(0);
                } else {
                    viewHolder.ivFree.setImageResource(R.drawable.ic_quran_theme_lock);
                }

            }

            // INVISIBLE, unlike GONE, keeps the mark's space, so rows stay the same size whichever
            // is selected.
            viewHolder.ivSelect.setVisibility(selectedIndex == data.getIndex() ? View.VISIBLE : View.INVISIBLE);
        }

        public void refreshSelection() {
            // Re-reads the saved theme, then redraws every row so both the old and the new
            // selection update.
            selectedIndex = AppSettings.getInstance().getQuranThemeIndex();
            notifyDataSetChanged();
        }

        @Override
        public int getLayoutId(int i) {
            return R.layout.item_list_quran_theme;
        }

        /**
         * Its fields are filled by
         * QuranDisplaySettingsFragment$QuranThemeAdapter$ThemeViewHolder_ViewBinding and nulled on
         * unbind.
         */
        class ThemeViewHolder extends BaseViewHolder {
            @BindView(R.id.iv_select)
            ImageView ivSelect;
            @BindView(R.id.iv_theme)
            ImageView ivTheme;
            @BindView(R.id.fl_theme)
            FrameLayout flTheme;
            @BindView(R.id.iv_free)
            ImageView ivFree;

            public ThemeViewHolder(View itemView) {
                super(itemView);
            }
        }

    }


}
