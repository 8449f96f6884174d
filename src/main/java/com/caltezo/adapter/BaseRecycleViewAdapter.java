/*
 * Subclasses supply a layout per view type, a holder factory and a fill step; the adapter does the
 * inflating and wires the row clicks. The list is held by reference: clearData empties the
 * caller's own list. Neither clearData nor setData calls notify, so the caller must notify before
 * the RecyclerView redraws.
 */
package com.caltezo.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List adapter: rows are inflated from getLayoutId(viewType), wrapped by createViewHolder and filled
 * by fillItem; a tap on a row goes to the OnItemClickListener with the row's item. setData only
 * swaps the list; the caller notifies.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<T> data;
    protected OnItemClickListener<? super T> onItemClickListener;

    public BaseRecycleViewAdapter(Context context, List<T> data, OnItemClickListener<? super T> onItemClickListener) {
        this.context = context;
        this.data = data;
        this.onItemClickListener = onItemClickListener;
    }

    public abstract VH createViewHolder(View view, int viewType);

    public abstract void fillItem(VH holder, int position, int viewType);

    public abstract int getLayoutId(int viewType);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent for its layout params but not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, because rows can
                // move without being rebound; NO_POSITION means the row is on its way out, so the
                // click is dropped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, getItem(pos));
                }
            }
        });
        // after the row listener, so a row click that fillItem sets is the one kept
        fillItem(holder, position, getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // Precondition: data is non-null and 0 ≤ position < size; anything else throws.
        return data.get(position);
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public List<T> getData2() {
        return data;
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String formatString(int resId, Object[] args) {
        // The array is passed as the varargs array itself, so each element fills one placeholder:
        // {3, "km"} fills %1$d and %2$s.
        return context.getString(resId, args);
    }

    public Resources getResources2() {
        return context.getResources();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }
}
