/*
 * Holds one place's settings as plain values. AdManagerCompat builds one per AdType, listing the
 * AdMob key id before the Facebook one.
 */
package com.lansaren.common.ad.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad place: its id, its kind (EyuAdManager.TYPE_*), the ad keys tried in order, and whether
 * a shown ad is replaced by loading a fresh one.
 */
public class AdCache {
    private String id;
    private String type;
    private List<String> keyIdArray;
    private boolean autoLoad;

    public AdCache(String id, String type, List<String> keyIds, boolean autoLoad) {
        this.id = id;
        this.type = type;
        // The keys are copied, so later changes to the caller's list do not reach this place, and
        // their order is kept; a null list throws here.
        this.keyIdArray = new ArrayList<>(keyIds);
        this.autoLoad = autoLoad;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the internal list itself, so changes made through it reach this place.
     */
    public List<String> getKeyIdArray() {
        return keyIdArray;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    @Override
    public String toString() {
        return "AdCache{id=" + id + ", keys=" + keyIdArray + "}";
    }
}
