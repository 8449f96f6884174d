/*
 * A plain bean with a getter and setter for each field and no logic; nothing checks that the key
 * matches the two names.
 */
package com.dranonor.muslim.qibla.setting;

/**
 * One row of the app language list: its name, its name in that language and its code.
 */
public class LanguageModel {

    private String name;
    private String localDisplayName;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalDisplayName() {
        return localDisplayName;
    }

    public void setLocalDisplayName(String localDisplayName) {
        this.localDisplayName = localDisplayName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
