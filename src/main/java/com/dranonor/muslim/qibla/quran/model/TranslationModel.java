/*
 * Filled by reflection from JSON through the empty constructor. Setters exist only for the id,
 * flag, language name and transliteration flag, so every other field keeps its parsed value. Any
 * key missing from the entry leaves the Java default: null for the strings and the list, 0 for
 * size and false for both booleans.
 */
package com.dranonor.muslim.qibla.quran.model;

import java.util.List;

import unnamed.QuranModel;

/**
 * One entry of "translations" in settings.json: a translation or a transliteration whose
 * table in quran.sqlite is named by its id.
 */
public class TranslationModel implements QuranModel {
    private String id;
    private String language;
    private String flag;
    private String languageName;
    private String author;
    private long size;
    /**
     * Stays false when the entry gives no value.
     */
    private boolean local;
    private boolean transliteration;
    /**
     * Null when parsing sets nothing, so callers need a null check before searching it.
     */
    private List<String> defaultForCountries;

    public TranslationModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getAuthor() {
        return author;
    }

    /** Size of the download in bytes. */
    public long getSize() {
        return size;
    }

    /** True when the zip of this translation ships in the assets. */
    public boolean isLocal() {
        return local;
    }

    public boolean isTransliteration() {
        return transliteration;
    }

    public void setTransliteration(boolean transliteration) {
        this.transliteration = transliteration;
    }

    /** Lower-case country codes for which this is the default. */
    public List<String> getDefaultForCountries() {
        return defaultForCountries;
    }
}
