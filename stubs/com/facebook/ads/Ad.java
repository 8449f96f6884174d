package com.facebook.ads;

/* Stand-in for Audience Network (audience-network-sdk, served but loads a dex at run time): an ad. */
public interface Ad {
    void loadAd();

    void destroy();
}
