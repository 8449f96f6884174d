/*
 * Holds one wallpaper entry: its category, image path, save name, video path and string id, plus
 * action and type from the base class. It can pass through an Android Parcel. writeToParcel and
 * the Parcel constructor handle the same seven values in the same order, five strings followed by
 * action and type, so both sides must change together.
 */
package com.dranonor.muslim.qibla.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.DataItem;
import unnamed.WallpaperCategoryBase;

public class WallpaperItemModel extends WallpaperCategoryBase implements Parcelable, DataItem {
    private String category;
    private String path;
    private String saveName;
    private String videoPath;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public String getSaveName() {
        return saveName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public WallpaperItemModel() {
    }

    public static final int TYPE_STATIC = (byte) 0;
    public static final int TYPE_LIVE = 1;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category);
        dest.writeString(this.path);
        dest.writeString(this.saveName);
        dest.writeString(this.videoPath);
        dest.writeString(this.id);
        // action and type are declared in the base class and are written as ints after the
        // strings.
        dest.writeInt(this.action);
        dest.writeInt(this.type);
    }

    /**
     * Reads values back in the exact order writeToParcel wrote them, so a new field must be added
     * at the same position in both.
     */
    protected WallpaperItemModel(Parcel in) {
        this.category = in.readString();
        this.path = in.readString();
        this.saveName = in.readString();
        this.videoPath = in.readString();
        this.id = in.readString();
        this.action = in.readInt();
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild single items and arrays from parcels.
     */
    public static final Creator<WallpaperItemModel> CREATOR = new Creator<WallpaperItemModel>() {
        @Override
        public WallpaperItemModel createFromParcel(Parcel source) {
            return new WallpaperItemModel(source);
        }

        @Override
        public WallpaperItemModel[] newArray(int size) {
            return new WallpaperItemModel[size];
        }
    };
}
