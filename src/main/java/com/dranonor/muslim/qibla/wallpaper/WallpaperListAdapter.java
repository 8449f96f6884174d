/*
 * Binds a list of wallpaper items to rows of one layout, each row showing only the item's image.
 * The base adapter builds holders through createViewHolder and getLayoutId. It then calls fillItem
 * for each position, which loads the item's path into the row's image view.
 */
package com.dranonor.muslim.qibla.wallpaper;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.caltezo.widget.SizeRatioImageView;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.wallpaper.model.WallpaperItemModel;

import java.util.List;

import unnamed.ImageLoader;

public class WallpaperListAdapter extends BaseRecycleViewAdapter {
    public WallpaperListAdapter(Context context, List datas, OnItemClickListener listener) {
        super(context, datas, listener);
    }

    @Override
    public BaseViewHolder createViewHolder(View rootView, int viewType) {
        return new ViewHolder(rootView);
    }

    @Override
    public void fillItem(BaseViewHolder h, int position, int itemViewType) {
        ViewHolder holder = (ViewHolder) h;
        // The list must hold WallpaperItemModel entries, or this cast fails.
        WallpaperItemModel model = (WallpaperItemModel) getItem(position);
        ImageLoader.with(context).load(model.getPath()).into(holder.imgBackground);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_quran_wallpager;
    }

    /**
     * imgBackground is filled by the matching ViewBinding class, using the id in the annotation.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.img_background)
        SizeRatioImageView imgBackground;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
