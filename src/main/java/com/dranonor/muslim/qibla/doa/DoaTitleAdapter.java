/*
 * Shows DoaTitleModel rows as two kinds: chapter rows, whose data is a DoaChapterModel, and
 * heading rows for any other data. getItemViewType picks the kind from the row, getLayoutId picks
 * its layout, createViewHolder builds the matching holder, and fillItem writes the row's name into
 * that holder's text view.
 */
package com.dranonor.muslim.qibla.doa;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.List;

public class DoaTitleAdapter extends BaseRecycleViewAdapter<DoaTitleModel, BaseViewHolder> {

    /**
     * Two view type codes: chapter rows are 0 and headings are 1. The same values drive the
     * layout, the holder and the fill choices.
     */
    private final int typeViewType = 1;
    private final int nameViewType = 0;

    public DoaTitleAdapter(Context context, List<DoaTitleModel> list, OnItemClickListener<DoaTitleModel> listener) {
        super(context, list, listener);
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == typeViewType) {
            return new DoaTitleAdapter.TypeViewHolder(view);
        } else if (viewType == nameViewType) {
            return new DoaTitleAdapter.NameViewHolder(view);
        }
        // getItemViewType only ever returns 0 or 1, so this null is reached only if some other
        // view type value is passed in.
        return null;
    }

    @Override
    public void fillItem(BaseViewHolder holder, int position, int viewType) {
        // The holder cast matches the type because createViewHolder built the holder from the same
        // viewType.
        if (viewType == typeViewType) {
            ((TypeViewHolder) holder).tvType.setText(getItem(position).getName());
        } else if (viewType == nameViewType) {
            ((NameViewHolder) holder).tvName.setText(getItem(position).getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        DoaTitleModel doaTitleModel = getItem(position);
        // A row wrapping a DoaCategoryModel, for example, gets type 1, which means item_doa_type
        // layout, TypeViewHolder and tv_doa_type text.
        if (doaTitleModel.getData() instanceof DoaChapterModel) {
            return nameViewType;
        }
        return typeViewType;
    }


    @Override
    public int getLayoutId(int viewType) {
        // Every type other than 0 falls through to the heading layout.
        if (viewType == nameViewType) {
            return R.layout.item_doa_name;
        }
        return R.layout.item_doa_type;
    }


    static class TypeViewHolder extends BaseViewHolder {

        TextView tvType;

        TypeViewHolder(View view) {
            super(view);
            tvType = view.findViewById(R.id.tv_doa_type);
        }

    }


    static class NameViewHolder extends BaseViewHolder {

        TextView tvName;

        NameViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_doa_name);
        }

    }

}
