/*
 * The static launchers put the Arabic text and translation in extras, and loadData shows them.
 * initListeners binds the views and both buttons. initData turns on the event bus so onAyaPicked
 * can swap in a verse picked in SuraShareActivity. Share draws the card view to a bitmap at the
 * moment of the tap and hands it to ShareHelper.
 */
package com.dranonor.muslim.qibla.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;
import com.dranonor.muslim.qibla.quran.detail.SuraShareActivity;
import com.dranonor.muslim.qibla.quran.model.AyaModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AssetUtils;
import unnamed.ModelWrappers;
import unnamed.ShareHelper;

/**
 * Share card of a verse or a dua: the Arabic text over its translation, shared as an image.
 * Another verse can be picked for the card through SuraShareActivity.
 */
public class ShareActivity extends BusinessActivity {
    /**
     * Only start writes these keys and only loadData reads them, so their strings need only agree
     * with each other.
     */
    private static final String EXTRA_ARABIC = "abric";
    private static final String EXTRA_TRANSLATION = "enTrans";

    private TextView tvArabic;
    private TextView tvTranslation;
    private View card;

    public static void launchWithAya(Context context, AyaModel aya) {
        // For a verse the card's lower text is the verse translation; for a dua it is getLocal.
        start(context, aya.getArab(), aya.getTranslation());
    }

    public static void launchWithDuaAya(Context context, DuasAyaModel dua) {
        start(context, dua.getArabText(), dua.getLocal());
    }

    private static void start(Context context, String arabic, String translation) {
        context.startActivity(new Intent(context, ShareActivity.class)
                .putExtra(EXTRA_ARABIC, arabic)
                .putExtra(EXTRA_TRANSLATION, translation));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Turns on the base class's event-bus handling, which onAyaPicked relies on to be called.
        getConfig().setEventBusEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.quran_share);
        // showText writes to these fields, so views must be looked up here before loadData runs.
        tvArabic = findViewById(R.id.tv_arabic);
        tvTranslation = findViewById(R.id.tv_translation);
        card = findViewById(R.id.ll_card);
        findViewById(R.id.btn_pick_aya).setOnClickListener(v -> SuraShareActivity.start(this));
        // The bitmap is drawn when the button is tapped, so whatever text the card holds then is
        // what gets shared.
        findViewById(R.id.btn_share).setOnClickListener(v ->
                ShareHelper.shareBitmap(this, getString(R.string.quran_share), AssetUtils.drawViewToBitmap(card)));
    }

    @Override
    public void loadData() {
        showText(getIntent().getStringExtra(EXTRA_ARABIC), getIntent().getStringExtra(EXTRA_TRANSLATION));
    }

    @Override
    public void initObservers() {
    }

    private void showText(String arabic, String translation) {
        tvArabic.setText(arabic);
        tvTranslation.setText(translation);
    }

    /**
     * The verse picked in SuraShareActivity replaces the one on the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAyaPicked(ModelWrappers.AyaSelectedEvent holder) {
        // ThreadMode.MAIN delivers the event on the main thread, so setText is called there
        // whichever thread posted it.
        showText(holder.getAya().getArab(), holder.getAya().getTranslation());
    }
}
