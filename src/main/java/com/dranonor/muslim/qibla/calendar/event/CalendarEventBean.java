/*
 * Holds one calendar event: a title, notes, the Islamic and solar dates of its day, and a string
 * id for that solar day. CalendarEventActivity builds it on save and reads the title and notes
 * back to refill its fields. EventAdapter reads the dates to sort and label rows. Because it is
 * Serializable, both CalendarDate fields must also be serializable for serialization to succeed.
 */
package com.dranonor.muslim.qibla.calendar.event;

import java.io.Serializable;

import unnamed.CalendarDate;
import unnamed.DataItem;

/**
 * 日历事件实体类
 */

public class CalendarEventBean implements Serializable, DataItem {
    /**
     * This holds the value of solarDate.toYmdString() from when the event was saved, and it
     * identifies the event's solar day.
     */
    private String solarDateId;// 公历日期标识符

    private String title;
    private String notes;

    private CalendarDate islamicDate;// 伊斯兰日期
    private CalendarDate solarDate;// 公历日期

    /**
     * Leaves every field null, so the getters return null until the setters are called.
     */
    public CalendarEventBean() {
    }

    /**
     * Nothing here ties solarDateId to solarDate; CalendarEventActivity keeps them consistent by
     * passing solarDate.toYmdString().
     */
    public CalendarEventBean(String solarDateId, String title, String notes, CalendarDate islamicDate, CalendarDate solarDate) {
        this.solarDateId = solarDateId;
        this.title = title;
        this.notes = notes;
        this.islamicDate = islamicDate;
        this.solarDate = solarDate;
    }

    public String getSolarDateId() {
        return solarDateId;
    }

    public void setSolarDateId(String solarDateId) {
        this.solarDateId = solarDateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public CalendarDate getIslamicDate() {
        return islamicDate;
    }

    public void setIslamicDate(CalendarDate islamicDate) {
        this.islamicDate = islamicDate;
    }

    public CalendarDate getSolarDate() {
        return solarDate;
    }

    public void setSolarDate(CalendarDate solarDate) {
        this.solarDate = solarDate;
    }

    @Override
    public String toString() {
        // Prints every field including the notes; the two dates appear through CalendarDate's own
        // toString.
        return "CalendarEventBean{" +
                "solarDateId='" + solarDateId + '\'' +
                ", title='" + title + '\'' +
                ", notes='" + notes + '\'' +
                ", islamicDate=" + islamicDate +
                ", solarDate=" + solarDate +
                '}';
    }
}
