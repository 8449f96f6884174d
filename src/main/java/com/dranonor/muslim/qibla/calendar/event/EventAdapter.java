/*
 * Lists calendar events as rows, each showing the Islamic and solar date, the title and the notes.
 * The constructor sorts the list it is given, and rows are bound from that list by position. A tap
 * reports the row's current index through the IntCallback set by setOnItemClickListener.
 */
package com.dranonor.muslim.qibla.calendar.event;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonor.muslim.qibla.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.IntCallback;

/**
 * 事件Adapter
 */

public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;

    private Context context;

    /**
     * Must be set before any row is tapped, because the click handler calls it without a null
     * check.
     */
    private IntCallback itemClickListener;

    /**
     * Held by reference, so the constructor's sort reorders the caller's own list.
     */
    private List<CalendarEventBean> events;

    public EventAdapter(Context context, List<CalendarEventBean> events) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.events = events;
        // Only the list given to the constructor is sorted; lists passed to setEvents are shown in
        // the order they arrive.
        if (null != this.events)
            Collections.sort(this.events, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDate((CalendarEventBean) o1, (CalendarEventBean) o2);
                }

                public int compareByDate(CalendarEventBean left, CalendarEventBean right) {
                    // Compares the day of month only, so month and year are ignored: a day-3 event
                    // sorts before a day-20 one whatever months they fall in. Equal days keep
                    // their relative order because Collections.sort is stable.
                    return left.getSolarDate().getDay() - right.getSolarDate().getDay();
                }
            });
    }

    public void setEvents(List<CalendarEventBean> events) {
        this.events = events;
        // Redraws every row and applies no sort.
        notifyDataSetChanged();
    }

    private int getEventCount() {
        // Has no null check; it is reached only after getItemCount has ruled out a null list.
        return events.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EventViewHolder(inflater.inflate(R.layout.item_calendar_event_body, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEvent((EventViewHolder) holder, position);
    }

    private void bindEvent(final EventViewHolder holder, int position) {
        CalendarEventBean calendarEventBean = events.get(position);
        CalendarDate islamicDate = calendarEventBean.getIslamicDate();
        CalendarDate solarDate = calendarEventBean.getSolarDate();
        // The Islamic day, month name and year are joined by hyphens, then a bar separates them
        // from the solar date in day-month-year form.
        holder.dateView.setText(islamicDate.getDay() + "-" + islamicDate.getMonthName() + "-" + islamicDate.getYear() + " | " + solarDate.toDmyString());
        holder.titleView.setText(calendarEventBean.getTitle());
        holder.notesView.setText(calendarEventBean.getNotes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at tap time, so the index reflects the row's current
                // place rather than the position it was bound at.
                itemClickListener.onIndexChanged(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so bindEvent is never reached with a null list.
        return (null == events || events.size() == 0) ? 0 : getEventCount();
    }

    public void setOnItemClickListener(IntCallback listener) {
        this.itemClickListener = listener;
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        TextView dateView;
        TextView titleView;
        TextView notesView;

        EventViewHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.tv_date);
            titleView = itemView.findViewById(R.id.tv_title);
            notesView = itemView.findViewById(R.id.tv_notes);
        }
    }
}
