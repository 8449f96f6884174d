/*
 * Parcelable model of one chapter: its id, aya count, Arabic name, first aya id, revelation order,
 * rukus and a list of AyaModel. Display names are not stored; getChapterName and
 * getTranslateChapterName fetch the transliterated and translated names from QuranManager by
 * chapter id.
 */
package com.dranonor.muslim.qibla.quran.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuranManager;
import unnamed.QuranModel;

public class QuranChapterModel implements Parcelable, QuranModel {

    public static final Creator<QuranChapterModel> CREATOR = new Creator<QuranChapterModel>() {
        @Override
        public QuranChapterModel createFromParcel(Parcel source) {
            return new QuranChapterModel(source);
        }

        @Override
        public QuranChapterModel[] newArray(int size) {
            return new QuranChapterModel[size];
        }
    };

    private int chapterId;

    private int ayaCount;

    private String chapterArabicName;

    private List<AyaModel> ayaList;

    private int firstAyaId;

    private int revelationOrder;

    private int rukus;

    public QuranChapterModel() {
    }

    public void setChapterArabicName(String chapterArabicName) {
        this.chapterArabicName = chapterArabicName;
    }

    public String getChapterArabicName() {
        return chapterArabicName;
    }

    public int getFirstAyaId() {
        return firstAyaId;
    }

    public void setFirstAyaId(int firstAyaId) {
        this.firstAyaId = firstAyaId;
    }

    public int getRevelationOrder() {
        return revelationOrder;
    }

    public void setRevelationOrder(int revelationOrder) {
        this.revelationOrder = revelationOrder;
    }

    public int getRukus() {
        return rukus;
    }

    public void setRukus(int rukus) {
        this.rukus = rukus;
    }

    /**
     * Has no setter; with the no-arg constructor it stays null, while a parcel-built instance
     * always holds a list.
     */
    public List<AyaModel> getAyaList() {
        return this.ayaList;
    }


    public String getChapterName(Context context) {
        return QuranManager.getSuraTransliteratedName(context, chapterId);
    }

    public String getTranslateChapterName(Context context) {
        return QuranManager.getSuraTranslatedName(context, chapterId);
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getAyaCount() {
        return ayaCount;
    }

    public void setAyaCount(int ayaCount) {
        this.ayaCount = ayaCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor, with the aya list written last.
        dest.writeInt(this.chapterId);
        dest.writeInt(this.ayaCount);
        dest.writeString(this.chapterArabicName);
        dest.writeInt(this.firstAyaId);
        dest.writeInt(this.revelationOrder);
        dest.writeInt(this.rukus);
        // writeList stores each AyaModel through its Parcelable writer; a null list is written as
        // a -1 length.
        dest.writeList(this.ayaList);
    }

    protected QuranChapterModel(Parcel in) {
        this.chapterId = in.readInt();
        this.ayaCount = in.readInt();
        this.chapterArabicName = in.readString();
        this.firstAyaId = in.readInt();
        this.revelationOrder = in.readInt();
        this.rukus = in.readInt();
        // A fresh ArrayList is filled by readList, with AyaModel's class loader passed so its
        // CREATOR can be found; a -1 length adds nothing, so a null list comes back empty.
        this.ayaList = new ArrayList<AyaModel>();
        in.readList(this.ayaList, AyaModel.class.getClassLoader());
    }
}
