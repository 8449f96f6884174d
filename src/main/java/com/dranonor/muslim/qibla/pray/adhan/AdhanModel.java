/*
 * Has no setters and no constructor arguments, so only a reflective JSON parse fills it, and field
 * names must match the keys.
 */
package com.dranonor.muslim.qibla.pray.adhan;

/**
 * One adhan sound of settings.json "adhans": type 0 none, 1 mute, 2 sound, 3 named download;
 * duration in seconds.
 */
public class AdhanModel {
    private int id;
    private int type;
    private String name;
    private String filename;
    private int duration;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }

    public int getDuration() {
        return duration;
    }
}
