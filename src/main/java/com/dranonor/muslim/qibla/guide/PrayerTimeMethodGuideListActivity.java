/*
 * Lists the prayer time calculation methods loaded by PrayerCalculator, marks and scrolls to the
 * method stored on the current location, and on a tap saves the chosen key to AppSettings, posts
 * change events and closes the screen. createAdapter builds the adapter through initRecyclerView,
 * and the other methods read it back from the base class's adapter field by casting it to
 * PrayerTimeMethodAdapter.
 */
package com.dranonor.muslim.qibla.guide;

import android.view.View;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.calc.PrayerMethodModel;
import com.dranonor.muslim.qibla.pray.calc.PrayerTimeMethodAdapter;

import java.util.List;

import unnamed.AppSettings;
import unnamed.EventPoster;
import unnamed.ModelWrappers;
import unnamed.MuslimLocationStore;
import unnamed.PrayerCalculator;

public class PrayerTimeMethodGuideListActivity extends BusinessListActivity {

    @Override
    public BaseRecycleViewAdapter createAdapter() {
        return initRecyclerView();
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.prayer_time_convention);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Needs a current location to be stored, since its method key is read directly to decide
        // which row is marked.
        String method = MuslimLocationStore.getInstance().getCurrentLocation().getMethod();
        ((PrayerTimeMethodAdapter) adapter).setSelectedKey(method);
        List<PrayerMethodModel> data = ((PrayerTimeMethodAdapter) adapter).getData2();
        // Stays 0 when no key matches, so an unknown or missing method scrolls the list to the
        // top.
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            PrayerMethodModel item = data.get(i);
            // Keys are compared ignoring case, so a stored method of "mwl" matches a row keyed
            // "MWL".
            if (item.getKey().equalsIgnoreCase(method)) {
                index = i;
                break;
            }
        }
        ((PrayerTimeMethodAdapter) adapter).setSelectedKey(method);
        ((PrayerTimeMethodAdapter) adapter).notifyDataSetChanged();
        recyclerView.scrollToPosition(index);
    }

    protected PrayerTimeMethodAdapter initRecyclerView() {
        return new PrayerTimeMethodAdapter(this, PrayerCalculator.loadMethods(this),
                new BaseRecycleViewAdapter.OnItemClickListener<PrayerMethodModel>() {
                    @Override
                    public void onItemClick(View view, int position, PrayerMethodModel model) {
                        // The new key goes into AppSettings before the two events are posted, so a
                        // handler that reads the setting finds the chosen method; the adapter is
                        // updated too, although finish follows at once.
                        AppSettings.getInstance().setLocationMethod(model.getKey());
                        EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
                        EventPoster.postEvent(new ModelWrappers.PrayMethodChangedEvent());
                        ((PrayerTimeMethodAdapter) adapter).setSelectedKey(model.getKey());
                        ((PrayerTimeMethodAdapter) adapter).notifyDataSetChanged();
                        finish();
                    }
                });
    }
}
