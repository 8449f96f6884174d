package com.google.android.libraries.places.widget;

/* Stand-in for the Places SDK (not served): the result code of an autocomplete that failed. The
 * search screen itself is not part of this host: the intent Autocomplete builds is answered by
 * whoever handles it (a test hands the result back). */
public final class AutocompleteActivity {
    public static final int RESULT_ERROR = 2;
}
