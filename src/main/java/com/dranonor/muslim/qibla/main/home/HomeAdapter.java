/*
 * A RecyclerView adapter for the home "today" feed, where each OrderedItem's id picks both the
 * view type and the card holder built for it. getItemViewType returns the id, createHolder maps it
 * to a holder, and bindHolder hands the item and a shared close listener to that holder. The items
 * list is shared mutable state: the add/refresh methods insert an id once, re-sort the list, then
 * notify the insertion at its post-sort position. References to the most recent head, ad and
 * shahadah holders are kept so outside callers can push countdown ticks and player lifecycle
 * events straight to those cards.
 */
package com.dranonor.muslim.qibla.main.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dranonor.muslim.qibla.main.home.viewholder.HeadViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayAdViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayBaseViewHolder;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayDailyDuasHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayDialyClassViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayFitrViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayNavigationViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayRemoveAdViewHolder;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayShahadahViewHolder;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayShareViewHolderToday;
import com.dranonor.muslim.qibla.main.home.viewholder.TodayWallPaperViewHolderToday;

import java.util.Iterator;
import java.util.List;

import unnamed.AdManagerCompat;
import unnamed.AdType;
import unnamed.BillingManager;
import unnamed.HisnulRepository;
import unnamed.OrderedItem;
import unnamed.QuranManager;

/**
 * Closing a card through the shared listener calls removeItemOfType, which changes items and the
 * adapter's positions together.
 */
public class HomeAdapter extends RecyclerView.Adapter {
    private List<OrderedItem> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Each of these holds the holder most recently created for its type and stays null until that
     * type is first created, so the forwarding methods do nothing before then.
     */
    private HeadViewHolderToday headHolder;
    private TodayAdViewHolderToday adHolder;
    private TodayShahadahViewHolder shahadahHolder;

    public HomeAdapter(List<OrderedItem> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds every holder it returns from a
        // TodayBaseViewHolder subclass.
        bindHolder((TodayBaseViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    // The view type is the id of the module item
    @NonNull
    public TodayBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // The head holder is kept so updateHeadPrayer and refreshHeadStatus can reach it
                // directly, without rebinding it.
                headHolder = new HeadViewHolderToday(context, parent);
                return headHolder;
            case 2:
                return new TodayNavigationViewHolderToday(context, parent);
            case 3:
                return new TodayDialyClassViewHolderToday(context, parent);
            case 4:
                adHolder = new TodayAdViewHolderToday(context, parent);
                return adHolder;
            case 6:
                return new TodayWallPaperViewHolderToday(context, parent);
            case 7:
                return new TodayShareViewHolderToday(context, parent);
            case 8:
                return new TodayFitrViewHolderToday(context, parent);
            case 9:
                shahadahHolder = new TodayShahadahViewHolder(context, parent);
                return shahadahHolder;
            case 10:
                return new TodayDailyDuasHolderToday(context, parent);
            case 11:
                return new TodayRemoveAdViewHolder(context, parent);
            default:
                return null;
        }
    }

    /**
     * Every holder gets the same closeListener, so a close on any card removes the first item
     * whose id matches the type it reports.
     */
    public void bindHolder(@NonNull TodayBaseViewHolder holder, final int position) {
        holder.setData(items.get(position));
        holder.setOnCloseItemListener(closeListener);
    }


    /**
     * Called per countdown tick; the index goes to the head holder, which reloads the prayer name
     * and time only when the index has changed.
     */
    public void updateHeadPrayer(String timeCountDown, int index) {
        if (headHolder != null) {
            headHolder.setCountDown(timeCountDown, index);
        }
    }

    public void refreshHeadStatus() {
        if (headHolder != null) {
            headHolder.updateNotificationTip();
        }
    }

    /**
     * Rebinds adapter position 0 rather than looking up the head item's position with
     * findPositionOfType.
     */
    public void refreshHead() {
        if (headHolder != null) {
            notifyItemChanged(0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Linear scan returning the first index whose id equals type, or -1; for example, with ids [1,
     * 2, 4] and type 4 it returns 2.
     */
    private int findPositionOfType(int type) {
        if (items == null || items.size() == 0) {
            return -1;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            OrderedItem mo = items.get(i);
            if (mo.getId() == type) {
                return i;
            }
        }
        return -1;
    }


    public void addDailyClassItem() {
        // The card is added only when a daily verse exists; if the card is already present, it is
        // just rebound.
        if (QuranManager.getInstance(context).getDailyVerse(context, false) != null) {
            int pos = findPositionOfType(3);
            if (pos < 0) {
                items.add(new OrderedItem(3));
                // Sorting can move the new item away from the end, so its position is looked up
                // again before notifying the insertion.
                OrderedItem.sortByOrder(items);
                notifyItemInserted(findPositionOfType(3));
            } else {
                notifyItemChanged(pos);
            }
        }
    }


    public void addDuasItem() {
        // Inserts the duas card once, and only when a random entry can be fetched; an existing
        // card is left untouched.
        if (HisnulRepository.getInstance().getRandomAya(context, false) != null && findPositionOfType(10) < 0) {
            items.add(new OrderedItem(10));
            OrderedItem.sortByOrder(items);
            notifyItemInserted(findPositionOfType(10));
        }
    }


    private void addRemoveAdItem() {
        if (BillingManager.getInstance().isPremium()) {
            return;
        }
        // The remove-ad card is never added to an empty list, nor a second time.
        if (findPositionOfType(11) == -1 && items.size() > 0) {
            items.add(new OrderedItem(11));
            OrderedItem.sortByOrder(items);
            notifyItemInserted(findPositionOfType(11));
        }
    }

    /**
     * Adds the native ad card once an ad is loaded; if the card is already present, its selected
     * flag is set to showing and it is rebound, and TodayAdViewHolderToday treats selected as a
     * reason to request a new ad.
     */
    private void refreshAdItem(boolean showing) {
        if (BillingManager.getInstance().isPremium()) {
            return;
        }
        if (!AdManagerCompat.getInstance().isAdLoaded(AdType.PAGE_VIEW_NATIVE)) {
            return;
        }
        int pos = findPositionOfType(4);
        if (pos == -1 && items.size() > 0) {
            items.add(new OrderedItem(4));
            OrderedItem.sortByOrder(items);
            notifyItemInserted(findPositionOfType(4));
        } else if (pos >= 0) {
            items.get(pos).setSelected(showing);
            notifyItemChanged(pos);
        }
    }

    /**
     * Only ids 4 (ad card) and 11 (remove-ad card) are handled; any other id is ignored.
     */
    public void onAdStateChanged(int id, boolean loading) {
        switch (id) {
            case 4:
                refreshAdItem(false);
                break;
            case 11:
                addRemoveAdItem();
                break;
        }
    }

    /**
     * The running index matches the adapter position because it counts items in list order; only
     * the first match is removed.
     */
    public void removeItemOfType(int type) {
        Iterator<OrderedItem> iterator = items.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next().getId() == type) {
                iterator.remove();
                // The break right after iterator.remove() ends the loop before the iterator is
                // used again.
                notifyItemRemoved(index);

                break;
            }
            index++;
        }
    }

    public void releaseShahadahPlayer() {
        if (shahadahHolder != null) {
            shahadahHolder.onViewDestroyed();
        }
    }

    public void stopShahadahPlayer() {
        if (shahadahHolder != null) {
            shahadahHolder.onHidden();
        }
    }

    /**
     * Routes a card's close action to removeItemOfType with the type that card reports.
     */
    private CloseItemListener closeListener = new CloseItemListener() {
        @Override
        public void onItemClose(int type) {
            removeItemOfType(type);
        }
    };

    public interface CloseItemListener {
        void onItemClose(int type);
    }

}
