/*
 * Holds one verse reference, a surah number and an ayah number, plus a deletable flag and an
 * optional DailyVerseModel, and builds the strings the My Quran list displays for it. Surah names
 * come from QuranManager by surah number: Arabic when rtl is true, transliterated otherwise. The
 * class is Parcelable and writes its four fields in a fixed order that the Parcel constructor
 * reads back in the same order.
 */
package com.dranonor.muslim.qibla.quran.myquran;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.almelia.business.entity.QuranActionModel;
import com.dranonor.muslim.qibla.R;
import com.dranonor.muslim.qibla.quran.model.DailyVerseModel;

import unnamed.QuranManager;

public class MyQuranListItemModel implements Parcelable {
    private int surah;
    private int ayah;
    private boolean deletable;
    /**
     * Null unless setVerse is called; dated rows read its date, so items in those groups need it
     * set.
     */
    private DailyVerseModel verse;

    public MyQuranListItemModel(int surah, int ayah) {
        this.surah = surah;
        this.ayah = ayah;
    }

    /**
     * Carries only surah and ayah; the deletable flag and the verse are not part of the action.
     */
    public QuranActionModel toQuranAction() {
        return new QuranActionModel(surah, ayah);
    }

    public DailyVerseModel getVerse() {
        return verse;
    }

    public void setVerse(DailyVerseModel verse) {
        this.verse = verse;
    }

    /**
     * setGroupEditing sets this for every child of a group, and the adapter shows the delete
     * control while it is true.
     */
    public void setDeletable(boolean b) {
        deletable = b;
    }

    public boolean getDeletable() {
        return deletable;
    }

    public int getSurah() {
        return surah;
    }


    public int getAyah() {
        return ayah;
    }


    public MyQuranListItemModel() {
    }

    public String getSurahName(Context context, boolean rtl) {
        if (rtl) {
            return QuranManager.getSuraArabicName(context, surah);
        } else {
            return QuranManager.getSuraTransliteratedName(context, surah);
        }
    }

    public String getSurahTranslatedName(Context context) {
        return QuranManager.getSuraTranslatedName(context, surah);
    }

    public String getTitle(Context context, boolean rtl) {
        return context.getResources().getString(R.string.daily_verse_row_title, getSurahName(context, rtl), getAyah());
    }

    /**
     * In RTL only the verse number is shown; otherwise SuraReference gets the translated name plus
     * the surah and ayah numbers, e.g. "2" and "255" for surah 2, ayah 255.
     */
    public String getSubtitle(Context context, boolean rtl) {
        if (rtl) {
            return context.getResources().getString(R.string.verse_with_num, String.valueOf(getAyah()));
        } else {
            return context.getResources().getString(R.string.SuraReference, getSurahTranslatedName(context), String.valueOf(getSurah()), String.valueOf(getAyah()));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.surah);
        dest.writeInt(this.ayah);
        // The boolean is written as one byte, 1 or 0, to match the != 0 test on read; this write
        // order must stay in step with the Parcel constructor.
        dest.writeByte(this.deletable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verse, flags);
    }

    protected MyQuranListItemModel(Parcel in) {
        this.surah = in.readInt();
        this.ayah = in.readInt();
        this.deletable = in.readByte() != 0;
        this.verse = in.readParcelable(DailyVerseModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<MyQuranListItemModel> CREATOR = new Parcelable.Creator<MyQuranListItemModel>() {
        @Override
        public MyQuranListItemModel createFromParcel(Parcel source) {
            return new MyQuranListItemModel(source);
        }

        @Override
        public MyQuranListItemModel[] newArray(int size) {
            return new MyQuranListItemModel[size];
        }
    };
}
