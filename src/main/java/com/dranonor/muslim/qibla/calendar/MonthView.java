/*
 * setMonth is the single entry point. It keeps only the year and month, tells the listener, asks
 * CalendarUtil for the days in whole weeks, and rebuilds every row from scratch. Each cell is
 * styled by the DayViewFinder, which must return the [Gregorian, Hijri] text views that this class
 * then fills with day numbers. The finder must be set before the first setMonth, while the click
 * and month listeners are optional.
 */
package com.dranonor.muslim.qibla.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import java.util.List;

import unnamed.CalendarDate;
import unnamed.CalendarUtil;
import unnamed.DateBean;
import unnamed.DayViewFinder;
import unnamed.MonthChangeListener;
import unnamed.MonthData;
import unnamed.OnDayClickListener;

/**
 * Month grid of whole weeks: each cell shows the Gregorian day and its Hijri day.
 */
public class MonthView extends LinearLayout {

    /**
     * Holds only the year and month; the day of the date that was passed in is dropped.
     */
    private CalendarDate month;
    private MonthData monthData;
    private DayViewFinder dayViewFinder;
    private OnDayClickListener onDayClickListener;
    private MonthChangeListener monthChangeListener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDayViewFinder(DayViewFinder dayViewFinder) {
        this.dayViewFinder = dayViewFinder;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public void setMonthChangeListener(MonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    public CalendarDate getMonth() {
        return month;
    }

    public MonthData getMonthData() {
        return monthData;
    }

    public void addMonths(int months) {
        // A month must have been shown first; the previous-month arrow passes -1 and the
        // next-month arrow 1.
        setMonth(CalendarUtil.addMonths(months, month));
    }

    /**
     * Shows the Gregorian month of the date; the listener hears of it before the cells are built.
     */
    public void setMonth(CalendarDate date) {
        month = new CalendarDate(date.getYear(), date.getMonth());
        if (monthChangeListener != null) {
            // Runs before the days are built, so the listener can load per-month data that the
            // finder will use.
            monthChangeListener.onMonthChanged(month);
        }
        List<DateBean> days = CalendarUtil.buildMonthDays(month, null);
        // The week count is the day count divided by 7, so 35 days give 5 rows; any remainder
        // beyond whole weeks would not be drawn.
        monthData = new MonthData(days, days.size() / 7);

        // Old rows are dropped and cells inflated anew, so styling from the last month never
        // carries over.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int week = 0; week < monthData.getWeeks(); week++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                // Days are laid out row by row: week 2, column 3 reads index 17.
                final DateBean day = days.get(week * 7 + i);
                View cell = inflater.inflate(R.layout.item_calendar_day, row, false);
                // Width 0 with weight 1 splits each row into seven equal columns.
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                // The finder styles the cell; index 0 gets the Gregorian day number and index 1
                // the Hijri one.
                TextView[] views = dayViewFinder.getDayViews(cell, day);
                views[0].setText(String.valueOf(day.getSolarDate().getDay()));
                views[1].setText(String.valueOf(day.getIslamicDate().getDay()));
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is checked at click time, so one set after the build still
                        // receives clicks; the final day keeps each cell's own date.
                        if (onDayClickListener != null) {
                            onDayClickListener.onClick(v, day);
                        }
                    }
                });
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
