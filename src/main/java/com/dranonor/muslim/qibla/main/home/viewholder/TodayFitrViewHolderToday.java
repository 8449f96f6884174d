/*
 * Shows today's fasting card, with an Imsak start time and an Iftar end time taken from
 * PrayerTimeProvider, and a right menu that opens the prayer time list.
 */
package com.dranonor.muslim.qibla.main.home.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.pray.list.PrayTimeListActivity;

import unnamed.OrderedItem;
import unnamed.PrayerTimeProvider;

public class TodayFitrViewHolderToday extends TodayBaseTodayViewHolder {
    @BindView(R.id.tv_start_title)
    TextView tvStartTitle;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end_title)
    TextView tvEndTitle;
    @BindView(R.id.tv_end)
    TextView tvEnd;

    public TodayFitrViewHolderToday(Context context, ViewGroup parent) {
        // Inflates its own card layout and passes the view up, then sets context itself, which
        // setData and the right menu handler both use.
        super(LayoutInflater.from(context).inflate(R.layout.item_infitr_holiday, parent, false));
        this.context = context;
    }

    @Override
    public void setData(OrderedItem data) {
        //base
        ivIcon.setImageResource(R.drawable.select_prayer);
        tvTitle.setText(context.getResources().getString(R.string.FastingTimeForTodayFormat, context.getResources().getString(R.string.today)));
        //items
        tvStartTitle.setText(context.getResources().getString(R.string.imsak));
        // Uses result 0 for Imsak and result 4 for Iftar, so refresh() must return at least five
        // results or get throws IndexOutOfBoundsException. refresh() is called once for each time.
        tvStart.setText(PrayerTimeProvider.refresh().getResults().get(0).formatTime());
        tvEnd.setText(PrayerTimeProvider.refresh().getResults().get(4).formatTime());
        tvEndTitle.setText(R.string.Iftar);
        //bottom menus
        tvMenuRight.setText(R.string.more_info);
        ivMenuRight.setImageResource(R.drawable.ysll_tishi_02);
    }

    @OnClick
    public void onLlMenuLeftClicked() {
    }

    @OnClick
    public void onLlMenuRightClicked() {
        context.startActivity(new Intent(context, PrayTimeListActivity.class));
    }
}
