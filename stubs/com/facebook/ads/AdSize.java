package com.facebook.ads;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): the height of an ad view, in dp; it takes the full width. */
public enum AdSize {
    BANNER_HEIGHT_50(50),
    RECTANGLE_HEIGHT_250(250);

    private final int height;

    AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
