/*
 * Parcelable holder for one aya: its aya number plus its Arabic text, translation and
 * transliteration. Identity depends on the aya number alone.
 */
package com.dranonor.muslim.qibla.quran.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.QuranModel;

public class AyaModel implements Parcelable, QuranModel {
    public static final Creator<AyaModel> CREATOR = new Creator<AyaModel>() {
        @Override
        public AyaModel createFromParcel(Parcel source) {
            return new AyaModel(source);
        }

        @Override
        public AyaModel[] newArray(int size) {
            return new AyaModel[size];
        }
    };

    /**
     * 音译
     */
    private String transliteration;

    /**
     * 阿拉伯文
     */
    private String arab;
    /**
     * 翻译文字
     */
    private String translation;

    /**
     * aya id
     */
    private int aya;

    /**
     * Empty constructor for building an instance through the setters.
     */
    public AyaModel() {
    }

    public String getTransliteration() {
        return transliteration;
    }

    public void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
    }

    public String getArab() {
        return arab;
    }

    public void setArab(String arab) {
        this.arab = arab;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setAya(int aya) {
        this.aya = aya;
    }

    public int getAya() {
        return aya;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order is aya, arab, translation, transliteration; the Parcel constructor must read
        // in the same order or the strings land in the wrong fields.
        dest.writeInt(this.aya);
        dest.writeString(this.arab);
        dest.writeString(this.translation);
        dest.writeString(this.transliteration);
    }

    protected AyaModel(Parcel in) {
        this.aya = in.readInt();
        this.arab = in.readString();
        this.translation = in.readString();
        this.transliteration = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only the aya number, so ayas with the same number from different
        // chapters, or with different texts, are equal.
        if (obj == null) {
            return false;
        }

        if (obj instanceof AyaModel) {
            return ((AyaModel) obj).getAya() == aya;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash is the aya number itself, consistent with equals.
        return aya;
    }
}
