package com.google.android.libraries.places.api.model;

/* Stand-in for the Places SDK (not served): the kinds of place an autocomplete offers. */
public enum TypeFilter {
    CITIES
}
