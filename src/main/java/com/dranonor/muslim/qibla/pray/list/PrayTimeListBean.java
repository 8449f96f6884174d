/*
 * Holds one day of the timetable: its date, the list of prayer times that PrayTimeListAdapter
 * reads by index, and whether that day is in Fitr. PrayTimeListActivity fills it, and the adapter
 * reads it.
 */
package com.dranonor.muslim.qibla.pray.list;

import java.io.Serializable;
import java.util.List;

import unnamed.DataItem;
import unnamed.CalendarDate;
import unnamed.PrayerTime;

public class PrayTimeListBean implements Serializable, DataItem {
	private CalendarDate date;
	private List<PrayerTime> prayTimes;
	private boolean inFitr;

	public CalendarDate getDate() {
		return date;
	}

	public List<PrayerTime> getPrayTimes() {
		return prayTimes;
	}

	public void setDate(CalendarDate date) {
		this.date = date;
	}

	public void setInFitr(boolean inFitr) {
		this.inFitr = inFitr;
	}

	public boolean isInFitr() {
		return inFitr;
	}

	public void setPrayTimes(List<PrayerTime> prayTimes) {
		this.prayTimes = prayTimes;
	}
}
