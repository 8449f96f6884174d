/*
 * A screen that lists the methods from PrayerCalculator.loadMethods, marks the method stored in
 * AppSettings and scrolls it into view. Tapping a row stores that method's key, posts a
 * method-changed event and a condition-changed event, sends an analytics event and closes the
 * screen.
 */
package com.dranonor.muslim.qibla.pray.calc;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.almelia.base.activity.BusinessListActivity;
import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.AppSettings;
import unnamed.EventPoster;
import unnamed.EventTracker;
import unnamed.ModelWrappers;
import unnamed.PrayerCalculator;

public class PrayerTimeMethodListActivity extends BusinessListActivity<PrayerTimeMethodAdapter> {


	@Override
	public PrayerTimeMethodAdapter createAdapter() {
		return initRecyclerView();
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, PrayerTimeMethodListActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initListeners() {
		getToolbar().setTitle(R.string.prayer_time_convention);
	}

	@Override
	public void loadData() {
		super.loadData();
		String currentMethodKey = AppSettings.getInstance().getLocationMethod();
		adapter.setSelectedKey(currentMethodKey);
		// The index stays 0 when no key matches, so the list then scrolls to the top.
		int index = 0;
		List<PrayerMethodModel> array = adapter.getData2();
		for (int i = 0; i < array.size(); i++) {
			if (array.get(i).getKey().equalsIgnoreCase(currentMethodKey)) {
				index = i;
				break;
			}

		}
		adapter.setSelectedKey(currentMethodKey);
		adapter.notifyDataSetChanged();
		recyclerView.scrollToPosition(index);
	}

	protected PrayerTimeMethodAdapter initRecyclerView() {
		return new PrayerTimeMethodAdapter(PrayerTimeMethodListActivity.this, PrayerCalculator.loadMethods(PrayerTimeMethodListActivity.this), new BaseRecycleViewAdapter.OnItemClickListener<PrayerMethodModel>() {
			@Override
			public void onItemClick(View view, int position, PrayerMethodModel model) {
				// The setting is written before the events are posted, so handlers that read
				// AppSettings get the new key.
				AppSettings.getInstance().setLocationMethod(model.getKey());
				EventPoster.postEvent(new ModelWrappers.PrayMethodChangedEvent());
				EventPoster.postEvent(new ModelWrappers.PrayConditionChangedEvent());
				adapter.setSelectedKey(model.getKey());
				adapter.notifyDataSetChanged();
				EventTracker.getInstance().createEvent("e_pray_setting_detail")
						.put("type", "convention")
						.put("value", model.getKey())
						.send();
				finish();
			}
		});
	}
}
