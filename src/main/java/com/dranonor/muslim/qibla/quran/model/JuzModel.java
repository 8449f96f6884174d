/*
 * Parcelable model of one juz: its id and the sura and aya the juz list opens it at, with helpers
 * that look up the chapter names through QuranManager.
 */
package com.dranonor.muslim.qibla.quran.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.QuranManager;
import unnamed.QuranModel;

public class JuzModel implements Parcelable, QuranModel {

    public static final Creator<JuzModel> CREATOR = new Creator<JuzModel>() {
        @Override
        public JuzModel createFromParcel(Parcel source) {
            return new JuzModel(source);
        }

        @Override
        public JuzModel[] newArray(int size) {
            return new JuzModel[size];
        }
    };
    private int id;

    private int aya;
    private int sura;

    public int getSura() {
        return sura;
    }

    public void setSura(int sura) {
        this.sura = sura;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAya() {
        return aya;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }

    public JuzModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, aya, sura; the Parcel constructor reads in the same order, and swapping
        // would mix up aya and sura silently since both are ints.
        dest.writeInt(this.id);
        dest.writeInt(this.aya);
        dest.writeInt(this.sura);
    }

    protected JuzModel(Parcel in) {
        this.id = in.readInt();
        this.aya = in.readInt();
        this.sura = in.readInt();
    }

    public String getChapterName(Context context) {
        return QuranManager.getSuraTransliteratedName(context, sura);
    }

    public String getChapterArabicName(Context context) {
        // Fetches the chapter model for this sura and returns its Arabic name, so the sura must be
        // one QuranManager can return.
        return QuranManager.getInstance(context).getChapter(this.sura)
                .getChapterArabicName();
    }
}
