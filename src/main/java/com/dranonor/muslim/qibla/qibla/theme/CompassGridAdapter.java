/*
 * RecyclerView adapter that shows each CompassItem as a grid cell with its background and qibla
 * images and a status badge. The badge comes from AppSettings: the index from
 * getFreeQiblaBackgroundIndex gets a check mark, other indices that isQiblaBackgroundAvailable
 * accepts get no image, and the rest get a lock. Clicks are reported as the holder's current
 * layout position through the IntCallback from setOnItemClickListener. That callback must be set
 * before cells are bound.
 */
package com.dranonor.muslim.qibla.qibla.theme;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.AppSettings;
import unnamed.ImageLoader;
import unnamed.IntCallback;

public class CompassGridAdapter extends RecyclerView.Adapter {

    /**
     * Built once from the constructor's context and reused for every cell.
     */
    private LayoutInflater inflater;
    private List<CompassItem> items;
    private Context context;
    private IntCallback itemClickListener;

    public CompassGridAdapter(Context context, List<CompassItem> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_compass_qibla, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    /**
     * Kept apart from onBindViewHolder so a typed holder can be bound directly.
     */
    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        // This is true only when items is null, since getItemCount returns -1 in that case.
        // Binding then stops before items.get is reached.
        if (getItemCount() == -1) {
            return;
        }

        if (itemClickListener != null) {
            // The position is read at click time through getLayoutPosition, so a recycled or moved
            // holder reports the cell it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onIndexChanged(holder.getLayoutPosition());
                }
            });
        }

        CompassItem item = items.get(position);
        ImageLoader.with(context).
                load(item.getResBackground()).into(holder.backgroundView);
        ImageLoader.with(context).
                load(item.getResQibla()).into(holder.qiblaView);

        // Forced visible on every bind because holders are recycled. The drawable set below
        // decides what shows.
        holder.checkedView.setVisibility(View.VISIBLE);
        AppSettings settings = AppSettings.getInstance();
        if (settings.getFreeQiblaBackgroundIndex() == position) {
            holder.checkedView.setImageResource(R.drawable.ic_check);
        } else {
            // A true result clears the badge with resource 0, and false shows the lock. For
            // example, with free index 0 and position 3 not available, cell 3 shows the lock
            // drawable.
            boolean markerLocked = AppSettings.getInstance().isQiblaBackgroundAvailable(position);
            if (markerLocked) {
                holder.checkedView.setImageResource(0);
            } else {
                holder.checkedView.setImageResource(R.drawable.ic_quran_theme_lock);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns -1 rather than 0 for a null list, and bindItemViewHolder checks for that value.
        return items != null ? items.size() : -1;
    }

    public void setOnItemClickListener(IntCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView backgroundView;
        ImageView qiblaView;
        ImageView checkedView;

        ItemViewHolder(View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(R.id.img_background);
            qiblaView = itemView.findViewById(R.id.img_qibla_chaoxiang);
            checkedView = itemView.findViewById(R.id.img_checked);
        }
    }
}
