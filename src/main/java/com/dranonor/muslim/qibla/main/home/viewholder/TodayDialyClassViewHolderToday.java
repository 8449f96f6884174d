/*
 * Shows a daily Quran verse card. setData sets the fixed icon, title and menu labels, then asks
 * QuranManager for the daily verse, keeps it in verseModel and fills the subtitle and content from
 * it. The click handlers, wired by the companion binding and by the item view listener, open
 * SuraActivity at that verse or share it. Every handler is a no-op, with no analytics event, when
 * no verse was returned.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.detail.SuraActivity;
import com.dranonor.muslim.qibla.quran.model.DailyVerseModel;
import com.dranonor.muslim.qibla.share.ShareActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.OrderedItem;
import unnamed.QuranManager;

public class TodayDialyClassViewHolderToday extends TodayBaseTodayViewHolder {

    /**
     * Replaced on each setData call. It is null when QuranManager returns nothing.
     */
    private DailyVerseModel verseModel;

    public TodayDialyClassViewHolderToday(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        ivIcon.setImageResource(R.drawable.sy_dingbdh_quran);
        tvTitle.setText(R.string.daily_verse);
        tvContent.setVisibility(View.VISIBLE);
        //bottom menus
        tvMenuLeft.setText(R.string.read);
        tvMenuRight.setText(R.string.share);
        ivMenuLeft.setImageResource(R.drawable.sy_tubiao_read);
        ivMenuRight.setImageResource(R.drawable.sy_tubiao_share);

        QuranManager orderDataProvider = QuranManager.getInstance(context);
        verseModel = orderDataProvider.getDailyVerse(context,false);

        // With a null verse, the subtitle and content keep their previous text.
        if (verseModel != null) {
            tvSubTitle.setText(verseModel.getReference(context));
            tvSubTitle.setVisibility(View.VISIBLE);
            // Falls back to the Arabic text when the verse text is null or empty. For example, an
            // empty verse string shows getArab() instead.
            if (!TextUtils.isEmpty(verseModel.getVerse())) {
                tvContent.setText(verseModel.getVerse());
            } else {
                tvContent.setText(verseModel.getArab());
            }
        }
        // Tapping anywhere on the card opens the verse, the same as tapping the content.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTvContentClicked();
            }
        });
    }

    @OnClick
    public void onTvContentClicked() {
        if (verseModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","content");
            reportClickWithExtras(extras);

            // Starts the sura screen at this verse's chapter id and aya.
            SuraActivity.startAtAya(context, verseModel.getChapterId(), verseModel.getAya());
        }
    }

    @OnClick
    public void onIvWallpaperClicked() {

    }

    @OnClick
    public void onLlMenuLeftClicked() {
        if (verseModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","read");
            reportClickWithExtras(extras);

            SuraActivity.startAtAya(context, verseModel.getChapterId(), verseModel.getAya());
        }
    }

    @OnClick
    public void onLlMenuRightClicked() {
        if (verseModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","share");
            reportClickWithExtras(extras);

            Intent intent = new Intent(context, ShareActivity.class);
            // The Arabic text and the verse text go under the same extra keys the dua card uses,
            // so ShareActivity reads both cards the same way.
            intent.putExtra("abric", verseModel.getArab());
            intent.putExtra("enTrans", verseModel.getVerse());
            context.startActivity(intent);
        }
    }
}
