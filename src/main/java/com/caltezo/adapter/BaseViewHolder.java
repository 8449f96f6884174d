/*
 * Binds the ButterKnife-annotated fields of subclasses against the row view as soon as the holder
 * is made, so they are ready before the adapter's fill step.
 */
package com.caltezo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder whose @BindView fields are bound from the row view on creation.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
