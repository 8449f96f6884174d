/*
 * One place from a places search, read only through getters. The coordinates sit two levels down,
 * so callers reach them via getGeometry().getLocation().
 */
package com.almelia.business.entity;

import java.io.Serializable;

/**
 * One place of a places search result, with the field names of the search answer.
 */
public class SearchResult implements Serializable {
    private Geometry geometry;
    private String icon;
    private String name;
    private String vicinity;
    /**
     * Snake_case names match the answer's keys, so a parser that maps by field name fills them
     * without extra mapping.
     */
    private String place_id;
    private String[] types;
    private String formatted_phone_number;

    public Geometry getGeometry() {
        return geometry;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public String getPlace_id() {
        return place_id;
    }

    public String[] getTypes() {
        return types;
    }

    /**
     * The getter name differs from its field; only the field name has to match the answer's key.
     */
    public String getPhoneNumber() {
        return formatted_phone_number;
    }

    /**
     * Nested to mirror the answer's geometry object; either level stays null when the answer lacks
     * it.
     */
    public static class Geometry implements Serializable {
        private Position location;

        public Position getLocation() {
            return location;
        }
    }
}
