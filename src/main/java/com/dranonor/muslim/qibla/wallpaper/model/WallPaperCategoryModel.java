/*
 * Holds one wallpaper category: its ids and counters, a display name with per-language overrides,
 * the cover image, excluded files and an ad-lock flag, plus type and action from the base class.
 * It can be written to and rebuilt from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, since the parcel carries no field
 * names.
 */
package com.dranonor.muslim.qibla.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppInfoUtils;
import unnamed.DataItem;
import unnamed.WallpaperCategoryBase;

public class WallPaperCategoryModel extends WallpaperCategoryBase implements Parcelable, DataItem {
    private int id;
    private int size;
    private int position;
    private int max;
    private String name;
    private boolean hasNew;
    private int cover;
    private List<Integer> excludeFiles;
    /**
     * Maps a language code to a localized name; getName checks it before falling back to name.
     */
    private Map<String, String> i18n;
    private String coverPath;
    private boolean adLock;

    public Map<String, String> getI18n() {
        return this.i18n;
    }

    public void setI18n(Map<String, String> i18n) {
        this.i18n = i18n;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public List<Integer> getExcludeFiles() {
        return excludeFiles;
    }

    public void setExcludeFiles(List<Integer> excludeFiles) {
        this.excludeFiles = excludeFiles;
    }

    /**
     * If the map contains the current code from AppInfoUtils, the value stored under that code in
     * lower case is returned. For example, code "fr" with key "fr" present returns that entry.
     * With no map or no matching key, name is returned.
     */
    public String getName() {
        String language = AppInfoUtils.getLanguageCode();
        if (getI18n() != null && getI18n().containsKey(language)) {
            return getI18n().get(language.toLowerCase());
        }
        return name;
    }

    public void setAdLock(boolean adLock) {
        this.adLock = adLock;
    }

    public boolean isAdLock() {
        return adLock;
    }

    /**
     * type is declared in the base class; the category adapter shows its description only when it
     * is 1.
     */
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }

    /**
     * title is carried through the parcel but not used by getName.
     */
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WallPaperCategoryModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.size);
        dest.writeInt(this.position);
        dest.writeInt(this.max);
        dest.writeString(this.title);
        dest.writeString(this.name);
        dest.writeList(this.excludeFiles);
        // Booleans travel as a byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.hasNew ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cover);
        dest.writeInt(this.type);
        dest.writeInt(this.action);
        dest.writeByte(this.adLock ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverPath);
        // The map is written as a count followed by key and value pairs; a null map is written as
        // count 0.
        if (i18n != null) {
            dest.writeInt(i18n.size());
            for (Map.Entry<String, String> entry : i18n.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        } else dest.writeInt(0);
    }

    protected WallPaperCategoryModel(Parcel in) {
        this.id = in.readInt();
        this.size = in.readInt();
        this.position = in.readInt();
        this.max = in.readInt();
        this.title = in.readString();
        this.name = in.readString();
        // excludeFiles is replaced with a fresh ArrayList filled from the parcel.
        this.excludeFiles = new ArrayList<Integer>();
        in.readList(this.excludeFiles, Integer.class.getClassLoader());
        this.hasNew = in.readByte() != 0;
        this.cover = in.readInt();
        this.type = in.readInt();
        this.action = in.readInt();
        this.adLock = in.readByte() != 0;
        this.coverPath = in.readString();

        // i18n always comes back as a HashMap, so a map that was null when written is read back as
        // an empty map, not null.
        int i18nSize = in.readInt();
        this.i18n = new HashMap<String, String>(i18nSize);
        for (int i = 0; i < i18nSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.i18n.put(key, value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to rebuild single instances and arrays of this class from parcels.
     */
    public static final Parcelable.Creator<WallPaperCategoryModel> CREATOR = new Parcelable.Creator<WallPaperCategoryModel>() {
        @Override
        public WallPaperCategoryModel createFromParcel(Parcel source) {
            return new WallPaperCategoryModel(source);
        }

        @Override
        public WallPaperCategoryModel[] newArray(int size) {
            return new WallPaperCategoryModel[size];
        }
    };
}
