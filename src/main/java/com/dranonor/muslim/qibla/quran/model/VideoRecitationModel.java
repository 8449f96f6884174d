/*
 * Fixed after parsing: it has no constructor arguments or setters. The snake_case mapping comes
 * from the parser's settings, not from annotations here.
 */
package com.dranonor.muslim.qibla.quran.model;

import unnamed.QuranModel;

/**
 * One entry of "recitations" in settings.json (snake_case keys); the id names the reciter's
 * folder in storage and its unlock key in the settings.
 */
public class VideoRecitationModel implements QuranModel {
    private String id;
    /**
     * The field name is what the parser maps to its key, so renaming it changes which JSON key is
     * read.
     */
    private String recitor;
    private String languageName;
    private String flag;

    public String getId() {
        return id;
    }

    public String getRecitor() {
        return recitor;
    }

    public String getLanguageName() {
        return languageName;
    }

    public String getFlag() {
        return flag;
    }
}
