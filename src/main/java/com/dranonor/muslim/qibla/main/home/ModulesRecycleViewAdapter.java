/*
 * An adapter that shows a list of ModulesIcon entries, each as an icon and a title from
 * item_icons_recycle_2. An optional IntCallback receives the tapped row's position.
 */
package com.dranonor.muslim.qibla.main.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.setting.ModulesIcon;

import java.util.List;

import unnamed.IntCallback;

public class ModulesRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ModulesIcon> icons;
    private LayoutInflater inflater;
    private IntCallback clickListener;

    public ModulesRecycleViewAdapter(Context context, List<ModulesIcon> datas) {
        this.inflater = LayoutInflater.from(context);
        this.icons = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IconViewHolder(inflater.inflate(R.layout.item_icons_recycle_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The listener is attached while binding, so a callback set after a row is bound only
        // takes effect once that row is bound again.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time rather than capturing position, so
                    // the index stays right if the row has moved since it was bound.
                    clickListener.onIndexChanged(holder.getLayoutPosition());
                }
            });
        }
        ModulesIcon vo = icons.get(position);
        IconViewHolder viewHolder = (IconViewHolder) holder;
        viewHolder.iconView.setBackgroundResource(vo.getImgResource());
        viewHolder.titleView.setText(vo.getModuleText());

    }

    @Override
    public int getItemCount() {
        return icons != null ? icons.size() : 0;
    }

    public void setOnItemClickListener(IntCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Caches the icon and title views once per inflated row, so binding does not repeat
     * findViewById.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        IconViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.img_icon);
            titleView = itemView.findViewById(R.id.tv_icon);
        }
    }
}
