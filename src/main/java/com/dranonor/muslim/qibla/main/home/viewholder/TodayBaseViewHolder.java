/*
 * Common base for home-screen card holders: it stores the list item and a close listener, offers
 * empty lifecycle hooks, and sends a click analytics event tagged with the item's id.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.view.View;

import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.main.home.HomeAdapter;

import java.util.Map;

import unnamed.EventTracker;
import unnamed.OrderedItem;

public abstract class TodayBaseViewHolder extends BaseViewHolder {
    protected OrderedItem data;
    protected HomeAdapter.CloseItemListener closeItemListener;

    public TodayBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(OrderedItem data){
        this.data=data;
    }

    public void setOnCloseItemListener(HomeAdapter.CloseItemListener closeItemListener){
        this.closeItemListener=closeItemListener;
    }

    /**
     * Empty hooks that subclasses override when they need to react.
     */
    public void onViewDestroyed(){

    }

    public void onHidden() {

    }

    /**
     * data must already have been set through setData, since its id is read here. With null data
     * this throws a NullPointerException.
     */
    public void reportClick(){
        EventTracker.getInstance().createEvent("e_home_item_event")
                .put("type",String.valueOf(data.getId()))
                .send();
    }

    /**
     * Sends the same event as reportClick, with the extras map merged in after the type entry.
     */
    public void reportClickWithExtras(Map<String,Object> extras){
        EventTracker.getInstance().createEvent("e_home_item_event")
                .put("type",String.valueOf(data.getId()))
                .putAll(extras)
                .send();
    }
}
