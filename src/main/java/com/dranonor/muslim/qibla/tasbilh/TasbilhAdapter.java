/*
 * Each item is a bead drawable id, and its list index is the theme index used in AppSettings.
 * Binding sets the bead image and reads AppSettings live to pick the badge, so after unlocking a
 * theme the caller must notify the adapter for badges to change. The click listener is attached
 * during binding and reports the position.
 */
package com.dranonor.muslim.qibla.tasbilh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranonor.muslim.qibla.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.IntCallback;

/**
 * The bead-theme strip: one bead per theme, with a check on the free theme, no badge on an
 * unlocked one and a lock on the rest.
 */
public class TasbilhAdapter extends RecyclerView.Adapter<TasbilhAdapter.ItemViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Integer> beadThemes;
    /**
     * Must be set before rows are bound; rows bound earlier get no click handler.
     */
    private IntCallback itemClickListener;

    public TasbilhAdapter(Context context, ArrayList<Integer> beadThemes) {
        this.inflater = LayoutInflater.from(context);
        this.beadThemes = beadThemes;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater.inflate(R.layout.item_tasbilh_ball, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        if (itemClickListener != null) {
            // getLayoutPosition is read at click time, so the position stays right after rows
            // move.
            holder.itemView.setOnClickListener(v -> itemClickListener.onIndexChanged(holder.getLayoutPosition()));
        }
        holder.ballView.setImageResource(beadThemes.get(position));
        AppSettings settings = AppSettings.getInstance();
        // The checks run in order: the free theme gets the check even if also unlocked, an
        // unlocked theme gets no badge, and any other gets a lock.
        if (settings.getFreeTasbihThemeIndex() == position) {
            holder.checkedView.setImageResource(R.drawable.ic_check);
        } else if (settings.isTasbihThemeAvailable(position)) {
            // Resource 0 clears the image, which recycled holders need so they don't keep a badge
            // from their last row.
            holder.checkedView.setImageResource(0);
        } else {
            holder.checkedView.setImageResource(R.drawable.ic_quran_theme_lock);
        }
    }

    @Override
    public int getItemCount() {
        return beadThemes.size();
    }

    public void setOnItemClickListener(IntCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ballView;
        ImageView checkedView;

        ItemViewHolder(View itemView) {
            super(itemView);
            ballView = itemView.findViewById(R.id.img_ball);
            checkedView = itemView.findViewById(R.id.img_checked);
        }
    }
}
