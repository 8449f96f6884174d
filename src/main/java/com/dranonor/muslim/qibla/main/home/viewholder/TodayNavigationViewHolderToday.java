/*
 * Builds the home-page grid of feature shortcuts and sends each tap to the right destination.
 * setData loads a background image, builds a fixed list of twelve ModulesIcon entries, and lays
 * them out four per row in a RecyclerView through a ModulesRecycleViewAdapter. The adapter's click
 * callback reports a list position. The callback looks up the key of the entry at that position
 * and acts on it: it posts a tab-switch event, opens a partner or product link, or starts an
 * Activity. Every tap, whatever the key, is then reported through the base holder's
 * reportClickWithExtras.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.CalendarActivity;
import com.dranonor.muslim.qibla.doa.DoaActivity;
import com.dranonor.muslim.qibla.main.home.ModulesRecycleViewAdapter;
import com.dranonor.muslim.qibla.names99.NamesActivity;
import com.dranonor.muslim.qibla.places.PlacesHalalActivity;
import com.dranonor.muslim.qibla.places.PlacesMosquesActivity;
import com.dranonor.muslim.qibla.setting.ModulesIcon;
import com.dranonor.muslim.qibla.tasbilh.TasbilhActivity;
import com.dranonor.muslim.qibla.wallpaper.WallpaperActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLinkNavigator;
import unnamed.EventBusProvider;
import unnamed.ImageLoader;
import unnamed.IntCallback;
import unnamed.ModelWrappers;
import unnamed.OrderedItem;

/**
 * Holder for the navigation grid card. Its views are filled in by the matching _ViewBinding class.
 */
public class TodayNavigationViewHolderToday extends TodayBaseViewHolder {

    /**
     * Background image of the card; setData loads a drawable into it on every bind.
     */
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    /**
     * Grid of shortcut icons; setData gives it a new layout manager and adapter each time.
     */
    @BindView(R.id.recycleview_items)
    RecyclerView recycleviewItems;
    /**
     * Context kept from the constructor and used for strings, image loading and starting
     * Activities.
     */
    protected Context context;

    public TodayNavigationViewHolderToday(Context context, ViewGroup container) {
        // The layout is inflated against the container with attachToRoot false, so the
        // RecyclerView attaches the item view itself.
        super(LayoutInflater.from(context).inflate(R.layout.item_today_recycle_second, container, false));
        this.context = context;
    }

    @Override
    public void setData(OrderedItem data) {
        super.setData(data);
        // Each bind rebuilds the list, the layout manager and the adapter, so calling setData
        // again replaces the previous grid rather than adding to it.
        ImageLoader.with(context).load(R.drawable.sy_tubiaodikuang).into(ivBg);

        //icon  data
        final List<ModulesIcon> modules= new ArrayList<>();
        // The third argument is the key the click switch matches on, not the position. List order
        // and key order differ (0, 1, 11, 12, 2, …), and no entry uses key 5.
        modules.add(new ModulesIcon(R.drawable.select_qibla, context.getResources().getString(R.string.muslim_qibla), 0));
        modules.add(new ModulesIcon(R.drawable.select_quran, context.getResources().getString(R.string.muslim_quran), 1));
        modules.add(new ModulesIcon(R.drawable.select_agoda, context.getResources().getString(R.string.label_agoda), 11));
        modules.add(new ModulesIcon(R.drawable.select_shop, context.getResources().getString(R.string.label_shop), 12));
        modules.add(new ModulesIcon(R.drawable.select_prayer, context.getResources().getString(R.string.muslim_prayers), 2));
        modules.add(new ModulesIcon(R.drawable.select_tasbilh, context.getResources().getString(R.string.tasbilh), 3));
        modules.add(new ModulesIcon(R.drawable.select_names, context.getResources().getString(R.string.names99), 4));
        modules.add(new ModulesIcon(R.drawable.select_halal, context.getResources().getString(R.string.place_halal), 6));
        modules.add(new ModulesIcon(R.drawable.select_mosque, context.getResources().getString(R.string.place_Mosques), 7));
        modules.add(new ModulesIcon(R.drawable.select_wallpaper, context.getResources().getString(R.string.muslim_wallpaper), 8));
        modules.add(new ModulesIcon(R.drawable.select_calendar, context.getResources().getString(R.string.muslim_calendar), 9));
        modules.add(new ModulesIcon(R.drawable.select_doa, context.getResources().getString(R.string.muslim_doa), 10));

        // Four columns, so the twelve entries fill three rows.
        final GridLayoutManager manager = new GridLayoutManager(context, 4);
        recycleviewItems.setLayoutManager(manager);
        final ModulesRecycleViewAdapter adapter = new ModulesRecycleViewAdapter(context, modules);
        // The callback gets an adapter position, so it must index the same modules list the
        // adapter was built with.
        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int position) {
                // The switch uses the entry's key, not its position. For example, a tap on the
                // third cell (position 2) reads key 11 and opens the default partner. Every key in
                // the list has a case, so with this list the default branch is not reached.
                switch (modules.get(position).getKey()){
                    case 0:
                        // Keys 0, 1 and 2 don't start a new screen. They post a TabSwitchEvent
                        // with a tab index (3, 2 or 1) and a label for whoever listens on the
                        // event bus.
                        EventBusProvider.getInstance().post(new ModelWrappers.TabSwitchEvent(3,"Qibla"));
                        break;
                    case 1:
                        EventBusProvider.getInstance().post(new ModelWrappers.TabSwitchEvent(2,"Quran"));
                        break;
                    case 11:
                        // Keys 11 and 12 hand off to AppLinkNavigator instead of starting an
                        // Activity directly.
                        AppLinkNavigator.openDefaultPartner(context);
                        break;
                    case 12:
                        AppLinkNavigator.openProductList(context);
                        break;
                    case 2:
                        EventBusProvider.getInstance().post(new ModelWrappers.TabSwitchEvent(1,"Prayer Times"));
                        break;
                    case 3:
                        // Keys 3 through 10 (no 5) each start one Activity with a plain explicit
                        // Intent and no extras.
                        Intent intentTasbilh = new Intent(context, TasbilhActivity.class);
                        context.startActivity(intentTasbilh);
                        break;
                    case 4:
                        Intent intentNames = new Intent(context, NamesActivity.class);
                        context.startActivity(intentNames);
                        break;
                    case 6:
                        Intent intentPlacesHalal = new Intent(context, PlacesHalalActivity.class);
                        context.startActivity(intentPlacesHalal);
                        break;
                    case 7:
                        Intent intent = new Intent(context, PlacesMosquesActivity.class);
                        context.startActivity(intent);
                        break;
                    case 8:
                        Intent intentWallpaper = new Intent(context, WallpaperActivity.class);
                        context.startActivity(intentWallpaper);
                        break;
                    case 9:
                        Intent intentCalendar = new Intent(context, CalendarActivity.class);
                        context.startActivity(intentCalendar);
                        break;
                    case 10:
                        Intent intentDoa = new Intent(context, DoaActivity.class);
                        context.startActivity(intentDoa);
                        break;
                    default:
                        break;
                }
                // The value stored under "position" is the entry's key, not the adapter position;
                // in the example above, position 2 is reported as 11.
                Map<String ,Object> map = new HashMap<>();
                map.put("position", modules.get(position).getKey());
                reportClickWithExtras(map);

            }
        });
        // The adapter is set last, after the listener is attached, so taps work from the first
        // layout.
        recycleviewItems.setAdapter(adapter);
    }
}
