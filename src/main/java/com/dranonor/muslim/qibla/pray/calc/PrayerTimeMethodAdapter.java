/*
 * A list adapter over prayer calculation methods. Each row shows the method's name, a summary of
 * its fajr and isha values, and a radio button. The constructor sorts the supplied list in place,
 * so the caller's list is reordered too. fillItem checks the radio of the row whose key matches
 * selectedKey. Callers set that key with setSelectedKey and then refresh the list.
 */
package com.dranonor.muslim.qibla.pray.calc;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.caltezo.adapter.BaseRecycleViewAdapter;
import com.caltezo.adapter.BaseViewHolder;
import com.dranonor.muslim.qibla.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PrayerAlarmScheduler;

public class PrayerTimeMethodAdapter extends BaseRecycleViewAdapter<PrayerMethodModel, PrayerTimeMethodAdapter.ViewHolder> {

	private String selectedKey;
	private String[] labels;

	public PrayerTimeMethodAdapter(Context context, List datas, OnItemClickListener onItemClickListener) {
		super(context, datas, onItemClickListener);
		labels = PrayerAlarmScheduler.prayerNames();
		// order the methods by the first letter of their name
		Collections.sort(datas, new Comparator<PrayerMethodModel>() {
			@Override
			public int compare(PrayerMethodModel o1, PrayerMethodModel o2) {
				// Only the first character is compared. Collections.sort is stable, so two names
				// starting with the same letter keep their input order.
				return String.valueOf(o1.getName().charAt(0)).compareTo(String.valueOf(o2.getName().charAt(0)));
			}
		});
	}

	@Override
	public int getLayoutId(int position) {
		return R.layout.item_list_prayer_method;
	}

	@Override
	public ViewHolder createViewHolder(View view, int viewType) {
		return new ViewHolder(view);
	}

	@Override
	public void fillItem(ViewHolder myViewHolder, int position, int viewType) {
		PrayerMethodModel model = getItem(position);
		myViewHolder.tvTitle.setText(model.getName());
		// labels[0] and labels[5] from prayerNames() are printed before the fajr and isha values,
		// separated by "/".
		myViewHolder.tvSummary.setText(labels[0] + ":" + model.getFajr() + "/" + labels[5] + ":" + model.getIsha());
		// equalsIgnoreCase ignores case and returns false for a null selectedKey, so before any
		// key is set no row is checked.
		myViewHolder.radio.setChecked(model.getKey().equalsIgnoreCase(selectedKey));
		// The radio is not clickable, so its checked state changes only through this method, from
		// selectedKey.
		myViewHolder.radio.setClickable(false);
	}

	public void setSelectedKey(String key) {
		selectedKey = key;
	}

	public static class ViewHolder extends BaseViewHolder {

		@BindView(R.id.tv_title)  TextView tvTitle;
		@BindView(R.id.tv_summary) TextView tvSummary;
		@BindView(R.id.radio) RadioButton radio;

		public ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
