/*
 * Binds the timetable to a RecyclerView. Position 0 is a header with the Islamic date, method
 * name, city and column titles, and position n shows bean n - 1. getItemCount reports zero until
 * setBeans is called. bindHeader reads both dateInfo and the beans, so setDateInfo and setBeans
 * must be called before the adapter is attached. The holiday column appears in the header and in
 * every row only when the first bean is in Fitr.
 */
package com.dranonor.muslim.qibla.pray.list;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almelia.business.entity.LocationCompat;
import com.dranonor.muslim.qibla.R;

import java.util.Calendar;
import java.util.List;

import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.MuslimLocationStore;
import unnamed.PrayerAlarmScheduler;
import unnamed.PrayerCalculator;

public class PrayTimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<PrayTimeListBean> prayTimeBeans;
	private LayoutInflater inflater;
	private CalendarDate dateInfo;
	private int primaryColor;
	private Context context;
	private int currentMonth;
	private int currentDay;

	public PrayTimeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		primaryColor = context.getResources().getColor(R.color.pray_time_list);
		Calendar c = Calendar.getInstance();
		// Today's month and day are read once, at construction, and used to highlight the matching
		// row.
		currentMonth = c.get(Calendar.MONTH);
		currentDay = c.get(Calendar.DAY_OF_MONTH);
	}

	@NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// View type 1 is the header and 2 is a day row, as assigned by getItemViewType.
		if (viewType == 1) return new HeaderViewHolder(inflater.inflate(R.layout.pray_time_list_header, parent, false));
		else return new ItemViewHolder(inflater.inflate(R.layout.pray_time_list_item, parent, false));
	}

	@Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == 1) {
			bindHeader((HeaderViewHolder) holder);
		} else
			// the header occupies position 0
			bindItemRow((ItemViewHolder) holder, position - 1);
	}

	private void bindItemRow(ItemViewHolder holder, int position) {
		PrayTimeListBean bean = prayTimeBeans.get(position);
		// The date is printed as year/month/day. Its month is 1-based, as the today check below
		// shows by subtracting one.
		holder.tvDate.setText(bean.getDate().getYear() + "/" + bean.getDate().getMonth() + "/" + bean.getDate().getDay());
		// Columns read prayTimes indices 0 to 5 in order, so each bean's list must hold at least
		// six entries.
		holder.tvFajr.setText(bean.getPrayTimes().get(0).formatTime());
		holder.tvSunrise.setText(bean.getPrayTimes().get(1).formatTime());
		holder.tvDhuhr.setText(bean.getPrayTimes().get(2).formatTime());
		holder.tvAsr.setText(bean.getPrayTimes().get(3).formatTime());
		holder.tvMaghrib.setText(bean.getPrayTimes().get(4).formatTime());
		holder.tvIshaa.setText(bean.getPrayTimes().get(5).formatTime());
		if (bean.isInFitr()) {
			// On Fitr days the extra column repeats the index-0 time, and other days show a dash.
			holder.tvHoliday.setText(bean.getPrayTimes().get(0).formatTime());
		} else {
			holder.tvHoliday.setText("--");
		}
		// Visibility follows the first bean rather than this one, so the column is shown or hidden
		// for all rows together, matching the header.
		holder.tvHoliday.setVisibility(prayTimeBeans.get(0).isInFitr() ? View.VISIBLE : View.GONE);
		// highlight today's row, stripe the others
		if (currentMonth == bean.getDate().getMonth() - 1 && currentDay == bean.getDate().getDay()) {
			holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.blue_bright));
		} else {
			// position here is the bean index, so beans 0, 2 and 4 get primaryColor and beans 1, 3
			// and 5 get white.
			holder.itemView.setBackgroundColor(position % 2 == 0 ? primaryColor : Color.WHITE);
		}
	}

	private void bindHeader(HeaderViewHolder holder) {
		holder.tvIslamicDate.setText(dateInfo.toAhLongString());
		LocationCompat currentLocation = MuslimLocationStore.getInstance().getCurrentLocation();
		// Without a current location, the method name and city are hidden.
		if (currentLocation != null) {
			holder.tvPrayTimeFormat.setText(PrayerCalculator.getCurrentMethod(context).getName());
			holder.tvLocation.setText(AppSettings.getInstance().getCity());
			holder.tvPrayTimeFormat.setVisibility(View.VISIBLE);
			holder.tvLocation.setVisibility(View.VISIBLE);
		} else {
			holder.tvPrayTimeFormat.setVisibility(View.GONE);
			holder.tvLocation.setVisibility(View.GONE);
		}
		holder.tvHoliday.setText(R.string.imsak);
		holder.tvHoliday.setVisibility(prayTimeBeans.get(0).isInFitr() ? View.VISIBLE : View.GONE);

		// the first two columns are not prayer names
		String[] names = PrayerAlarmScheduler.prayerNames();
		for (int i = 0; i < holder.liNames.getChildCount(); i++) {
			// Each child i from 2 on gets names[i - 2], so child 2 gets names[0]. names must
			// therefore have at least childCount - 2 entries.
			if (i > 1)
				((TextView) holder.liNames.getChildAt(i)).setText(names[i - 2]);
		}
	}

	public void setDateInfo(CalendarDate info) {
		this.dateInfo = info;
	}


	public void setBeans(List<PrayTimeListBean> beans) {
		this.prayTimeBeans = beans;
	}

	@Override public int getItemCount() {
		// The extra slot is for the header. With no beans set the list is empty, header included.
		return prayTimeBeans == null?0: prayTimeBeans.size()+1;
	}

	@Override public int getItemViewType(int position) {
		return position == 0 ? 1 : 2;
	}

	static class HeaderViewHolder extends RecyclerView.ViewHolder {
		TextView tvIslamicDate, tvLocation, tvPrayTimeFormat, tvHoliday;
		LinearLayout liNames;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			tvIslamicDate = itemView.findViewById(R.id.tv_islamic_date);
			tvLocation = itemView.findViewById(R.id.tv_location);
			tvPrayTimeFormat = itemView.findViewById(R.id.tv_pray_time_format);
			tvHoliday = itemView.findViewById(R.id.tv_holiday);
			liNames = itemView.findViewById(R.id.li_names);
		}
	}

	static class ItemViewHolder extends RecyclerView.ViewHolder {
		TextView tvDate, tvFajr, tvSunrise, tvDhuhr, tvAsr, tvMaghrib, tvIshaa, tvHoliday;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tvDate = itemView.findViewById(R.id.tv_date);
			tvFajr = itemView.findViewById(R.id.tv_fajr);
			tvSunrise = itemView.findViewById(R.id.tv_sunrise);
			tvDhuhr = itemView.findViewById(R.id.tv_dhuhr);
			tvAsr = itemView.findViewById(R.id.tv_asr);
			tvMaghrib = itemView.findViewById(R.id.tv_maghrib);
			tvIshaa = itemView.findViewById(R.id.tv_ishaa);
			tvHoliday = itemView.findViewById(R.id.tv_holiday);
		}
	}

}
