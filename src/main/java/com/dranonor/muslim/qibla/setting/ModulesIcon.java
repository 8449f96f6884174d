/*
 * Holder for one entry's image resource id, text label and integer key; SettingNavigationAdapter
 * casts its items to this type and shows the image and label.
 */
package com.dranonor.muslim.qibla.setting;

import unnamed.DataItem;

public class ModulesIcon implements DataItem {
    private int imgResource;
    private String moduleText;
    private int key;

    /**
     * This form leaves the resource id and key at 0 and the label null until the setters run.
     */
    public ModulesIcon() {
    }

    public ModulesIcon(int imgResource, String moduleText, int key) {
        this.imgResource = imgResource;
        this.moduleText = moduleText;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getImgResource() {
        return imgResource;
    }

    public void setImgResource(int imgResource) {
        this.imgResource = imgResource;
    }

    public String getModuleText() {
        return moduleText;
    }

    public void setModuleText(String moduleText) {
        this.moduleText = moduleText;
    }
}
