/*
 * Binds a list of wallpaper categories to rows built from one layout. The base adapter creates
 * holders through createViewHolder, using the layout from getLayoutId. It then calls fillItem for
 * each position, which shows the category's localized name, loads its cover image, and toggles the
 * lock and description views.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.wallpaper.model.WallPaperCategoryModel;

import java.util.List;

import unnamed.ImageLoader;

public class WallpaperCategoryAdapter extends BaseRecycleViewAdapter {
    public WallpaperCategoryAdapter(Context context, List datas, OnItemClickListener listener) {
        super(context, datas, listener);
    }

    @Override
    public BaseViewHolder createViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    @Override
    public void fillItem(BaseViewHolder h, int position, int itemViewType) {
        ViewHolder holder = (ViewHolder) h;
        // The data list must hold WallPaperCategoryModel items; any other type fails this cast.
        WallPaperCategoryModel item = (WallPaperCategoryModel) getItem(position);
        holder.tvWallpaperTitle.setText(item.getName());
        ImageLoader.with(context).load(item.getCoverPath()).into(holder.imgWallpagerBackground);
        // Both branches set visibility because a recycled holder keeps whatever state the previous
        // item left. INVISIBLE keeps the icons' space, so the row layout does not shift.
        if (item.isAdLock()) {
            holder.ivUnlock.setVisibility(View.VISIBLE);
            holder.ivLock.setVisibility(View.VISIBLE);
        } else {
            holder.ivUnlock.setVisibility(View.INVISIBLE);
            holder.ivLock.setVisibility(View.INVISIBLE);
        }
        // Only type 1 shows the description text.
        holder.tvDesc.setVisibility(item.getType() == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_wallpaper_title_list;
    }

    /**
     * Fields are filled by the matching ViewBinding class, using the ids in the annotations.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_wallpager_background)
        ImageView imgWallpagerBackground;
        @BindView(R.id.mask)
        View mask;
        @BindView(R.id.iv_lock)
        ImageView ivLock;
        @BindView(R.id.tv_wallpaper_title)
        TextView tvWallpaperTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.iv_unlock)
        ImageView ivUnlock;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
