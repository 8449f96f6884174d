/*
 * This base class holds the state every adapter shares: the context, the key, the in-flight
 * loading flag and one listener. A subclass calls onLoadStart before its SDK request. In its SDK
 * callbacks it clears loading, calls updateState, and then calls a notify or onAdFailed method.
 * Every notify does nothing while no listener is set, so events fired before setListener are lost.
 * destroy runs the subclass's destroyAd and then clears loading.
 */
package com.lansaren.common.ad.adapter;

import android.content.Context;
import android.util.Log;

import com.lansaren.common.ad.listener.BaseAdListener;
import com.lansaren.common.ad.model.AdKey;

/**
 * One ad of one network for one ad key. The subclass loads and shows it through the network's
 * SDK and reports each event here, which passes it on to the group's listener. Two adapters are
 * equal when their keys have the same id.
 */
public abstract class BaseAdAdapter {
    /**
     * The log tag is the runtime subclass's simple name, so each network's adapter logs under its
     * own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected AdKey key;
    /**
     * onLoadStart sets this. The subclasses' SDK callbacks and destroy clear it.
     */
    protected boolean loading;
    private BaseAdListener listener;

    public BaseAdAdapter(Context context, AdKey adKey) {
        this.context = context;
        this.key = adKey;
    }

    public abstract void loadAd();

    public abstract boolean isAdLoaded();

    protected abstract void destroyAd();

    public AdKey getAdKey() {
        return key;
    }

    /**
     * equals and hashCode follow the key id. Swapping in a key with another id changes both, so an
     * adapter held in a hash-based collection has to be taken out first.
     */
    public void setAdKey(AdKey adKey) {
        this.key = adKey;
    }

    public void setListener(BaseAdListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        destroyAd();
        // loading is cleared after destroyAd, so a load that was still pending no longer blocks
        // the next loadAd.
        loading = false;
    }

    protected void onLoadStart() {
        loading = true;
    }

    protected void updateState() {
        // This only logs: key, loading and isAdLoaded as they are at that moment.
        Log.d(TAG, "state key = " + key + " loading = " + loading + " loaded = " + isAdLoaded());
    }

    protected void onAdFailed(int code) {
        if (listener != null) {
            listener.onAdFailedLoad(this, code);
        }
    }

    protected void notifyAdLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void notifyAdImpression() {
        if (listener != null) {
            listener.onAdShowed(this);
        }
    }

    protected void notifyAdClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    protected void notifyAdClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    protected void notifyAdRewarded() {
        if (listener != null) {
            listener.onRewarded(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An adapter whose key is null is equal only to itself.
        if (!(o instanceof BaseAdAdapter) || key == null) {
            return false;
        }
        AdKey other = ((BaseAdAdapter) o).key;
        // Only the key ids are compared, so adapters of different classes with the same key id
        // count as equal.
        return other != null && key.getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        // A null key hashes to 0, which matches equals treating such an adapter as equal to
        // nothing else.
        return key == null ? 0 : key.getId().hashCode();
    }
}
