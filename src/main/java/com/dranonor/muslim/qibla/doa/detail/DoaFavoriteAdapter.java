/*
 * Lists saved favourite duas, one DoaFavoriteModel per row, using a shared chapter-list layout.
 * fillItem fills only the title and subtitle. The title formats hisnul_drawer_item_title with the
 * hisnul_icon_title string and the favourite's id. The subtitle formats the chapter id and the
 * chapter name. The other bound views keep whatever the layout gives them. The constructor hands
 * data and the click listener straight to the base adapter.
 */
package com.dranonor.muslim.qibla.doa.detail;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.List;

public class DoaFavoriteAdapter extends BaseRecycleViewAdapter {
    public DoaFavoriteAdapter(Context context, List data, OnItemClickListener onItemClickListener) {
        super(context, data, onItemClickListener);
    }

    @Override
    public CommonListViweHolder createViewHolder(View rootView, int viewType) {
        return new CommonListViweHolder(rootView);
    }

    @Override
    public void fillItem(BaseViewHolder baseViewHolder, int position, int type) {
        CommonListViweHolder viewHolder = (CommonListViweHolder) baseViewHolder;
        final DoaFavoriteModel doaFavoriteModel = (DoaFavoriteModel) getItem(position);
        // Format arguments in order: the icon title text, then the id; for a favourite with id 12
        // the format string receives that title and 12.
        viewHolder.title.setText(formatString(R.string.hisnul_drawer_item_title, new Object[]{getString(R.string.hisnul_icon_title),
                doaFavoriteModel.getId()}));
        // Format arguments in order: chapter id, then chapter name as stored on the model.
        viewHolder.subtitle.setText(formatString(R.string.hisnul_drawer_item_subtitle,
                new Object[]{doaFavoriteModel.getChapterId(), doaFavoriteModel.getChapterName()}));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_myquran_chapter;
    }

    /**
     * Static, so the holder keeps no reference to the adapter; fields stay non-private for the
     * generated binding class.
     */
    static class CommonListViweHolder extends BaseViewHolder {
        @BindView(R.id.removeText)
        TextView removeText;
        @BindView(R.id.background)
        View background;
        @BindView(R.id.deleteIcon)
        ImageView deleteIcon;
        @BindView(R.id.iconLayout)
        FrameLayout iconLayout;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.subtitle)
        TextView subtitle;
        @BindView(R.id.accessoryText)
        TextView accessoryText;
        @BindView(R.id.suraNameArabicImageView)
        ImageView suraNameArabicImageView;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.listItem)
        ConstraintLayout listItem;

        public CommonListViweHolder(View rootView) {
            super(rootView);
        }
    }
}
