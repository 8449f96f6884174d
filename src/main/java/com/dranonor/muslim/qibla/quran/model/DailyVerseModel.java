/*
 * Parcelable model for a daily verse: chapter and aya numbers, the verse text, its Arabic text and
 * an optional date. getReference turns the numbers into a display string through a string
 * resource.
 */
package com.dranonor.muslim.qibla.quran.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.dranonor.muslim.qibla.R;

import java.util.Date;

import unnamed.QuranManager;
import unnamed.QuranModel;

public class DailyVerseModel implements Parcelable, QuranModel {

    public static final Creator<DailyVerseModel> CREATOR = new Creator<DailyVerseModel>() {
        @Override
        public DailyVerseModel createFromParcel(Parcel source) {
            return new DailyVerseModel(source);
        }

        @Override
        public DailyVerseModel[] newArray(int size) {
            return new DailyVerseModel[size];
        }
    };
    private String verse;
    private String arab;
    private int chapterId;
    private int aya;
    private Date date;

    /**
     * The sura argument is stored as chapterId.
     */
    public DailyVerseModel(int sura, int aya) {
        this.chapterId = sura;
        this.aya = aya;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getAya() {
        return aya;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }

    public String getVerse() {
        return verse;
    }

    public String getArab() {
        return arab;
    }

    public void setArab(String arab) {
        this.arab = arab;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    /**
     * Fills the SuraReference format with the translated chapter name, the chapter id and the aya
     * number, the last two as strings; e.g. chapter 2, aya 255 pass "2" and "255".
     */
    public String getReference(Context context) {
        return context.getResources().getString(R.string.SuraReference,
                QuranManager.getSuraTranslatedName(context, getChapterId()),
                String.valueOf(getChapterId())
                , String.valueOf(getAya()));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order chapterId, aya, verse, arab, date must match the Parcel constructor.
        dest.writeInt(this.chapterId);
        dest.writeInt(this.aya);
        dest.writeString(this.verse);
        dest.writeString(this.arab);
        // A null date is written as -1, since a long cannot be null; the reader turns -1 back into
        // null and any other value into a Date with those milliseconds.
        dest.writeLong(date != null ? date.getTime() : -1);
    }

    protected DailyVerseModel(Parcel in) {
        this.chapterId = in.readInt();
        this.aya = in.readInt();
        this.verse = in.readString();
        this.arab = in.readString();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
    }

}
