/*
 * loadData makes this activity the MonthView's cell styler, tap handler and month listener, then
 * shows today's month. Every month shown, whether from the arrows, the first load or the refresh
 * after an edit, goes through MonthView.setMonth. That method calls onMonthChanged before it
 * builds the cells, so the header and the events list are ready when getDayViews asks hasEvent
 * about each cell. Tapping a cell or a list entry opens CalendarEventActivity for a result, and an
 * OK result rebuilds the same month.
 */
package com.dranonor.muslim.qibla.calendar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almelia.base.activity.BusinessActivity;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventActivity;
import com.dranonor.muslim.qibla.calendar.event.CalendarEventBean;
import com.dranonor.muslim.qibla.calendar.event.EventAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.CalendarDate;
import unnamed.CalendarUtil;
import unnamed.DateBean;
import unnamed.DayViewFinder;
import unnamed.IntCallback;
import unnamed.IslamicConstants;
import unnamed.MonthCalculator;
import unnamed.MonthChangeListener;
import unnamed.OnDayClickListener;

/**
 * Hijri calendar: a Gregorian month grid with the Hijri day of each cell, the Islamic days marked,
 * and the month's notes listed below; a tapped day opens its note.
 */
public class CalendarActivity extends BusinessActivity implements DayViewFinder, OnDayClickListener, MonthChangeListener {

    /**
     * Lets onActivityResult match results that come back from CalendarEventActivity.
     */
    private static final int REQUEST_EVENT = 100;

    private MonthView monthView;
    private TextView tvMonth;
    private TextView tvHijriMonth;
    private RecyclerView eventsView;
    /**
     * Events of the month now shown; onMonthChanged replaces it, and hasEvent and the list's click
     * handler read it.
     */
    private List<CalendarEventBean> events;
    /**
     * Taken once in loadData; getDayViews compares each cell with it to pick the today background.
     */
    private CalendarDate today;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initListeners() {
        getToolbar().setTitle(R.string.muslim_calendar);
    }

    @Override
    public void loadData() {
        monthView = findViewById(R.id.month_view);
        tvMonth = findViewById(R.id.tv_month);
        tvHijriMonth = findViewById(R.id.tv_hijri_month);
        eventsView = findViewById(R.id.recyclerview_events);
        eventsView.setLayoutManager(new LinearLayoutManager(this));
        // Each arrow moves one month through addMonths, which triggers onMonthChanged and a
        // rebuild of the grid.
        findViewById(R.id.tv_prev_month).setOnClickListener(v -> monthView.addMonths(-1));
        findViewById(R.id.tv_next_month).setOnClickListener(v -> monthView.addMonths(1));

        today = CalendarUtil.fromCalendar(Calendar.getInstance());
        monthView.setDayViewFinder(this);
        monthView.setOnDayClickListener(this);
        monthView.setMonthChangeListener(this);
        // setMonth calls the month listener and the day finder straight away, so the three setters
        // must come first.
        monthView.setMonth(today);
    }

    @Override
    public void onMonthChanged(CalendarDate date) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the time fields; CalendarDate months are 1-based and Calendar's are
        // 0-based, so month 3 becomes index 2 (March).
        cal.clear();
        cal.set(date.getYear(), date.getMonth() - 1, 1);
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(cal.getTime()));
        // The second header line runs from the month-year of the first day to that of the last
        // day, both taken after CalendarUtil.normalize.
        CalendarDate first = CalendarUtil.normalize(new CalendarDate(date.getYear(), date.getMonth(), 1));
        CalendarDate last = CalendarUtil.normalize(new CalendarDate(date.getYear(), date.getMonth(), MonthCalculator.getDaysInMonth(date)));
        tvHijriMonth.setText(first.toMonthYearString() + " - " + last.toMonthYearString());

        // setMonth calls this before building cells, so hasEvent sees this month's events while
        // each cell is styled.
        events = AppSettings.getInstance().getCalendarEvents(date);
        EventAdapter adapter = new EventAdapter(this, events);
        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIndexChanged(int index) {
                // The adapter was built from this same list, so list positions match until the
                // next month change replaces both.
                CalendarEventBean event = events.get(index);
                // Builds the same DateBean shape that a cell tap passes, so openDay serves both
                // paths.
                DateBean day = new DateBean();
                day.setSolarDate(event.getSolarDate());
                day.setIslamicDate(event.getIslamicDate());
                openDay(day);
            }
        });
        eventsView.setAdapter(adapter);
    }

    @Override
    public TextView[] getDayViews(View view, DateBean date) {
        TextView solarView = view.findViewById(R.id.tv_solar_day);
        TextView islamicView = view.findViewById(R.id.tv_islamic_day);
        // Type 1 gets the normal day colour and any other type the other-day colour; a holiday
        // overrides either.
        int color = date.getType() == 1 ? R.color.calendar_day : R.color.calendar_other_day;
        if (isHoliday(date.getIslamicDate())) {
            color = R.color.calendar_holiday;
        }
        solarView.setTextColor(getResources().getColor(color));
        islamicView.setTextColor(getResources().getColor(color));
        // Today's background wins over the event background; other cells keep the layout's
        // default, because MonthView inflates fresh cells on every rebuild.
        if (date.getSolarDate().equals(today)) {
            view.setBackgroundResource(R.color.calendar_today);
        } else if (date.getType() == 1 && hasEvent(date.getSolarDate())) {
            view.setBackgroundResource(R.color.calendar_event_day);
        }
        return new TextView[]{solarView, islamicView};
    }

    /**
     * Each holidayDates row is read as {month, day} and compared with the Hijri date, so the same
     * day matches in every year.
     */
    private boolean isHoliday(CalendarDate islamicDate) {
        for (int[] holiday : IslamicConstants.holidayDates) {
            if (holiday[0] == islamicDate.getMonth() && holiday[1] == islamicDate.getDay()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasEvent(CalendarDate solarDate) {
        // events is null before the first onMonthChanged; the scan is linear for each cell, over
        // one month's events only.
        if (events != null) {
            for (CalendarEventBean event : events) {
                if (solarDate.equals(event.getSolarDate())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v, DateBean date) {
        openDay(date);
    }

    private void openDay(DateBean date) {
        Intent intent = new Intent(this, CalendarEventActivity.class);
        intent.putExtra("currentDate", date);
        startActivityForResult(intent, REQUEST_EVENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result rebuilds the grid; setMonth with the current month reloads the events
        // and redraws every cell.
        if (requestCode == REQUEST_EVENT && resultCode == Activity.RESULT_OK) {
            monthView.setMonth(monthView.getMonth());
        }
    }
}
