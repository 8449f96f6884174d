/*
 * Shows a daily dua card on the home screen. setData sets the fixed icon, title and menu labels,
 * then fetches a dua from HisnulRepository and renders it according to whether the locale is
 * Arabic. The fetched model is kept in duaModel, so the click handlers, wired by the companion
 * binding class and by the item view listener, open or share that same dua. Every handler does
 * nothing, not even report an event, while duaModel is null.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.doa.DuasAyaModel;
import com.dranonor.muslim.qibla.doa.detail.DoaDetailActivity;
import com.dranonor.muslim.qibla.share.ShareActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.DimenUtils;
import unnamed.HisnulRepository;
import unnamed.LocaleManager;
import unnamed.OrderedItem;

public class TodayDailyDuasHolderToday extends TodayBaseTodayViewHolder {

    /**
     * Set on each setData call and read by all three click handlers. It is null when no dua was
     * returned.
     */
    private DuasAyaModel duaModel;
    @Nullable
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @Nullable
    @BindView(R.id.tv_content3)
    TextView tvContent3;

    public TodayDailyDuasHolderToday(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        ivIcon.setImageResource(R.drawable.sy_dingbdh_duas);
        tvTitle.setText(R.string.muslim_doa);
        tvContent.setVisibility(View.VISIBLE);
        //bottom menus
        tvMenuLeft.setText(R.string.read);
        tvMenuRight.setText(R.string.share);
        ivMenuLeft.setImageResource(R.drawable.sy_tubiao_read);
        ivMenuRight.setImageResource(R.drawable.sy_tubiao_share);

        // Called on every bind, so rebinding the holder fetches the dua again instead of reusing
        // the previous one.
        duaModel = HisnulRepository.getInstance().getRandomAya(context, false);

        boolean isArab=LocaleManager.getInstance(context).isArabic();
        // When no dua comes back, the subtitle and content views keep whatever they showed before.
        if (duaModel != null) {

            tvSubTitle.setText(duaModel.getChapterName());
            tvSubTitle.setVisibility(View.VISIBLE);

            tvContent3.setTextSize(10f);
            tvContent3.setVisibility(View.VISIBLE);
            tvContent3.setTextColor(context.getResources().getColor(R.color.common_sub_text));
            tvContent3.setText(duaModel.getRef());
            // This pixel size is applied after the setTextSize call above, so it is the size the
            // view ends up with.
            DimenUtils.setTextSizeInPx(tvContent3, DimenUtils.toPixels(context, 10f));

            // In an Arabic locale only the Arabic text is shown. In other locales tvContent shows
            // the translation in the primary color, and tvContent2 below it shows the local text,
            // cut to two lines with an ellipsis.
            if (isArab){
                tvContent.setTextColor(context.getResources().getColor(R.color.common_text));
                tvContent.setText(duaModel.getArabText());
                tvContent2.setVisibility(View.GONE);
            }else {
                tvContent.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tvContent.setText(duaModel.getTrans());

                tvContent2.setText(duaModel.getLocal());
                tvContent2.setMaxLines(2);
                tvContent2.setEllipsize(TextUtils.TruncateAt.END);

                DimenUtils.setTextSizeInPx(tvContent2, DimenUtils.toPixels(context, 10f));
                tvContent2.setVisibility(View.VISIBLE);
            }
        }

        // Tapping anywhere on the card behaves like tapping the content text.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTvContentClicked();
            }
        });
    }

    @OnClick
    public void onTvContentClicked() {
        if (duaModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","content");
            reportClickWithExtras(extras);

            DoaDetailActivity.startDetailAt(context, duaModel.getChapterId(), duaModel.getChapterName(), duaModel.getId());
        }
    }

    /**
     * Left empty, but the binding still attaches it to the wallpaper view, so taps there do
     * nothing.
     */
    @OnClick
    public void onIvWallpaperClicked() {

    }

    @OnClick
    public void onLlMenuLeftClicked() {
        if (duaModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","read");
            reportClickWithExtras(extras);

            DoaDetailActivity.startDetailAt(context, duaModel.getChapterId(), duaModel.getChapterName(), duaModel.getId());
        }
    }

    @OnClick
    public void onLlMenuRightClicked() {
        if (duaModel != null) {
            Map<String,Object> extras=new HashMap<>();
            extras.put("action","share");
            reportClickWithExtras(extras);

            Intent intent = new Intent(context, ShareActivity.class);
            // ShareActivity receives the Arabic text and the local text under these exact keys.
            intent.putExtra("abric", duaModel.getArabText());
            intent.putExtra("enTrans", duaModel.getLocal());
            context.startActivity(intent);
        }
    }
}
