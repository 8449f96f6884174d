/*
 * Shows a fixed list of 99 entries built from two string resource arrays, numbering each row from
 * 1. At most one row is highlighted, chosen through setSelectedPosition, which NamesActivity
 * drives from playback time. -1 means no row is highlighted.
 */
package com.dranonor.muslim.qibla.names99;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

public class NamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Indexed by list position, so each array needs at least 99 items.
     */
    private final String[] translations;
    private final String[] names;
    /**
     * Starts at -1, so no row is highlighted until playback selects one.
     */
    private int selectedPosition = -1;

    public NamesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        translations = this.context.getResources().getStringArray(R.array.names99_sura_translation);
        names = this.context.getResources().getStringArray(R.array.names99);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nams_list, parent, false);
        return new NameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Backgrounds are set on every bind because recycled views otherwise keep the highlight
        // from another row.
        if (selectedPosition == position) {
            ((NameViewHolder) holder).itemLayout.setBackgroundColor(context.getResources().getColor(R.color.yellow_light));
        } else {
            ((NameViewHolder) holder).itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        ((NameViewHolder) holder).numberText.setText("" + (position + 1));
        ((NameViewHolder) holder).translationText.setText(translations[position]);
        ((NameViewHolder) holder).detailText.setText(names[position]);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds the whole list so both the old and new rows repaint.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getItemCount() {
        // Fixed at 99 regardless of array lengths.
        return 99;
    }

    static class NameViewHolder extends RecyclerView.ViewHolder {
        TextView numberText;
        TextView translationText;
        ImageView arabicImage;
        TextView detailText;
        LinearLayout itemLayout;

        NameViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_name_list);
            numberText = (TextView) view.findViewById(R.id.tv_sura_number);
            arabicImage = (ImageView) view.findViewById(R.id.img_sura_name_arabic);
            translationText = (TextView) view.findViewById(R.id.tv_sura_name_translation);
            detailText = (TextView) view.findViewById(R.id.tv_sura_detail);
        }
    }

}
