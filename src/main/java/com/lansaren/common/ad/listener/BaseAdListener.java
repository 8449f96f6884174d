/*
 * Callbacks through which an adapter, passed back as the argument, reports each event; a failed
 * load adds an int code.
 */
package com.lansaren.common.ad.listener;

/**
 * Events of one ad adapter, reported to the group that holds it.
 */
public interface BaseAdListener<T> {
    void onAdLoaded(T adapter);

    void onAdFailedLoad(T adapter, int code);

    void onAdShowed(T adapter);

    void onAdClicked(T adapter);

    void onAdClosed(T adapter);

    void onRewarded(T adapter);
}
