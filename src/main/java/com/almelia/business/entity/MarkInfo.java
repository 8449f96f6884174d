/*
 * Immutable bundle of the strings a map marker's popup needs for one place, set once in the
 * constructor and read through getters.
 */
package com.almelia.business.entity;

/**
 * What a map marker's popup shows for one place.
 */
public class MarkInfo {
    private final String icon;
    private final String name;
    private final String address;
    /**
     * Already formatted text rather than a number, so the popup shows it as it is.
     */
    private final String distance;
    private final String placeId;
    /**
     * The array is stored as given, not copied, so later changes made by its creator show through
     * getTypes.
     */
    private final String[] types;

    public MarkInfo(String icon, String name, String address, String distance, String placeId, String[] types) {
        this.icon = icon;
        this.name = name;
        this.address = address;
        this.distance = distance;
        this.placeId = placeId;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String[] getTypes() {
        return types;
    }
}
