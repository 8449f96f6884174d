/*
 * Fills the shared base card with a wallpaper preview and routes taps to the wallpaper screen.
 * setData shows two randomly chosen wallpapers from WallpaperManager2 in the two image views and
 * labels the right menu. A tap on either image, or on the right menu, reports the click with an
 * action extra and starts WallpaperActivity. The two actions share one destination and differ only
 * in the reported extra.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.wallpaper.WallpaperActivity;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ImageLoader;
import unnamed.OrderedItem;
import unnamed.WallpaperManager2;

public class TodayWallPaperViewHolderToday extends TodayBaseTodayViewHolder {

    public TodayWallPaperViewHolderToday(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        ivIcon.setImageResource(R.drawable.sy_dingbdh_wallpaper);
        tvTitle.setText(R.string.muslim_wallpaper);
        // Both preview images are made visible here, because the shared card layout is used by
        // other cards as well.
        ivWallpaper.setVisibility(View.VISIBLE);
        ivWallpaper2.setVisibility(View.VISIBLE);

        // Asked for on every bind, so the previews can change each time the card is bound.
        List<WallpaperItemModel> mWallpaperItemModelList = WallpaperManager2.getInstance().getRandomWallpapers(context);

        // Indexes 0 and 1 directly, so the list returned must hold at least two entries.
        ImageLoader.with(context).load(mWallpaperItemModelList.get(0).getPath()).into(ivWallpaper);
        ImageLoader.with(context).load(mWallpaperItemModelList.get(1).getPath()).into(ivWallpaper2);

        llMenuLeft.setVisibility(View.GONE);
        tvMenuRight.setText(R.string.more_info);
        ivMenuRight.setImageResource(R.drawable.ysll_tishi_02);
    }

    /**
     * Both preview images call this method; the "content" extra marks taps on a picture.
     */
    @OnClick
    public void onIvWallpaperClicked() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("action", "content");
        reportClickWithExtras(extras);

        Intent intent = new Intent(context, WallpaperActivity.class);
        context.startActivity(intent);
    }

    @OnClick
    public void onTvContentClicked() {
    }

    @OnClick
    public void onLlMenuLeftClicked() {
    }

    /**
     * Opens the same screen as the picture taps, tagged "detail" so the report can tell the two
     * entry points apart.
     */
    @OnClick
    public void onLlMenuRightClicked() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("action", "detail");
        reportClickWithExtras(extras);

        Intent intent = new Intent(context, WallpaperActivity.class);
        context.startActivity(intent);
    }
}
