/*
 * Feeds the premium carousel by reporting Integer.MAX_VALUE rows and mapping each row back onto
 * its items with a modulo, so the list looks endless in both directions. Each row shows its item's
 * icon and description on a rounded background in the item's color.
 */
package com.dranonor.muslim.qibla.premium;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.List;

public class RemoveAdAdapter extends BaseRecycleViewAdapter<RemoveAdItem, RemoveAdAdapter.RemoveAdHolder> {
    public RemoveAdAdapter(Context context, List<RemoveAdItem> data, OnItemClickListener<? super RemoveAdItem> itemClickListener) {
        super(context, data, itemClickListener);
    }

    @Override
    public RemoveAdHolder createViewHolder(View view, int viewType) {
        return new RemoveAdHolder(view);
    }

    @Override
    public void fillItem(RemoveAdHolder holder, int position, int viewType) {
        // The list is endless, so wrap the position around the real items
        RemoveAdItem item = getItem(position % data.size());
        holder.tvDesc.setText(item.getDesc());
        holder.ivIcon.setImageResource(item.getIcon());
        GradientDrawable drawable = new GradientDrawable();
        // A new drawable is made on every bind, so a recycled row always takes the color of the
        // item it now shows.
        drawable.setCornerRadius(getResources2().getDimension(R.dimen.dp_6));
        drawable.setColor(item.getColor());
        holder.container.setBackground(drawable);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_no_ad;
    }

    @Override
    public int getItemCount() {
        // Makes the list effectively endless; every position is mapped back onto the real items in
        // fillItem.
        return Integer.MAX_VALUE;
    }

    /**
     * Its fields are the ones RemoveAdAdapter$RemoveAdHolder_ViewBinding assigns and clears.
     */
    static class RemoveAdHolder extends BaseViewHolder {

        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvDesc)
        TextView tvDesc;
        @BindView(R.id.container)
        ViewGroup container;

        public RemoveAdHolder(View itemView) {
            super(itemView);
        }
    }
}
