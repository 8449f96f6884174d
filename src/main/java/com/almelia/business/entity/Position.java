/*
 * Read-only latitude/longitude pair; its private fields have no setter or constructor argument, so
 * values arrive only through reflection, as a JSON parser fills them.
 */
package com.almelia.business.entity;

import java.io.Serializable;

/**
 * A place's coordinates in a places search result.
 */
public class Position implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
