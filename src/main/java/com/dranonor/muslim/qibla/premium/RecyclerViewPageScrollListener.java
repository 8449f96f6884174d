/*
 * Reports which of itemCount real items is showing each time a scroll comes to rest, folding the
 * adapter position with a modulo so an endless list maps back onto its items. onPageChanged is
 * called only when that page differs from the one last reported, and callers override it to react.
 */
package com.dranonor.muslim.qibla.premium;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewPageScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    /**
     * Starts at -1 so that the first settled page is reported, even when it is 0.
     */
    private int lastPosition = -1;
    private int itemCount;

    public RecyclerViewPageScrollListener(LinearLayoutManager layoutManager, int count) {
        this.layoutManager = layoutManager;
        this.itemCount = count;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // itemCount must be above zero; for example, first visible row 7,000,003 with 7 items
            // gives page 3.
            int position = layoutManager.findFirstVisibleItemPosition() % itemCount;
            if (position != lastPosition) {
                // Page changes
                lastPosition = position;
                onPageChanged(lastPosition);
            }
        }
    }

    public void onPageChanged(int position) {
    }
}
