/*
 * Keeps the ad adapters of one ad cache in the order of the cache's key ids and builds them by
 * reflection from the network-to-class table that each subclass registers. init must run first: it
 * registers the classes and then builds the list. loadAd and update post their work to a
 * main-thread Handler, and so do the adapters' load and failure callbacks. In loadAds a subclass
 * either loads every adapter or runs the waterfall, which onAdapterFailedLoad walks round-robin
 * until maxTryLoadCount attempts have been made. getAvailableAdapter hands out the first loaded
 * adapter and puts a fresh instance in its slot.
 */
package com.lansaren.common.ad.group;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lansaren.common.ad.EyuAdManager;
import com.lansaren.common.ad.EyuAdsListener;
import com.lansaren.common.ad.adapter.BaseAdAdapter;
import com.lansaren.common.ad.listener.BaseAdListener;
import com.lansaren.common.ad.model.AdCache;
import com.lansaren.common.ad.model.AdConfig;
import com.lansaren.common.ad.model.AdKey;
import com.lansaren.common.firebase.EventHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseAdCacheGroup<T extends BaseAdAdapter> {
    /**
     * Maps a network name to an adapter class. Registering a network a second time replaces its
     * class, and a key whose network is absent gets no adapter.
     */
    private HashMap<String, Class<? extends T>> adapterClasses = new HashMap<>();
    /**
     * Live adapters, sorted by syncAdapters into the cache's key id order; the waterfall starts at
     * index 0.
     */
    ArrayList<T> adapters = new ArrayList<>();
    Context context;
    EyuAdsListener listener;
    AdCache adCache;
    /**
     * Key of the adapter that getAvailableAdapter last handed out; it stays null until one is
     * served.
     */
    AdKey adKey;
    /**
     * Placement id from the latest load or get call, passed back in every listener callback.
     */
    String adPlaceId;
    Handler handler;
    long maxTryLoadCount = 7;
    /**
     * A value of -1 means no waterfall step is in progress.
     */
    int curLoadingIndex = -1;// 正在加载的下标
    int tryLoadCounter = 0;// 加载尝试次数
    private boolean reportEvent;
    private String adCategoryType;
    /**
     * Uses the runtime subclass name, so the logs show the concrete group.
     */
    protected String logTag = this.getClass().getSimpleName();

    public void init(Context context, AdCache adCache, AdConfig config, EyuAdsListener adListener) {
        this.context = context;
        this.adCache = adCache;
        this.listener = adListener;
        // init must run before update or loadAd, because both post to this handler.
        handler = new Handler(Looper.getMainLooper());
        reportEvent = config.getReportEvent();
        // Classes must be registered before syncAdapters runs, since createAdapter looks them up
        // by network.
        registerAdapters();
        syncAdapters();
    }

    private void syncAdapters() {
        List<String> keyIds = adCache.getKeyIdArray();

        List<String> noExistIds = new ArrayList<>();
        Iterator<T> iterator = adapters.iterator();
        while (iterator.hasNext()) {
            BaseAdAdapter adapter = iterator.next();
            // An adapter whose key id is no longer in the cache is dropped and destroyed.
            if (!keyIds.contains(adapter.getAdKey().getId())) {
                iterator.remove();
                adapter.destroy();
            }
        }

        final Map<String, Integer> adIndexMap = new HashMap<>();
        for (int i = 0; i < keyIds.size(); i++) {
            String keyId = keyIds.get(i);
            AdKey adKey = EyuAdManager.getInstance().getAdKey(keyId);
            // A fresh adapter is built for every id. A null result (null key or unregistered
            // network) puts the id on noExistIds.
            T adapter = createAdapter(adKey);
            if (adapter != null) {
                adIndexMap.put(adKey.getId(), i);

                // If the list already holds an adapter equal to the new one, the existing adapter
                // keeps its state and only takes the new key, and the new instance is discarded.
                if (!adapters.contains(adapter)) {
                    adapters.add(adapter);
                } else {
                    adapters.get(adapters.indexOf(adapter)).setAdKey(adKey);
                }
            } else {
                noExistIds.add(keyId);
            }
        }

        // Example: keys [A,B,C] with the list [C,X] gives this: X is destroyed, A and B are
        // appended, C is kept, and [C,A,B] sorts to [A,B,C].
        Collections.sort(adapters, new Comparator<T>() {
            @Override
            public int compare(T a1, T a2) {
                return adIndexMap.get(a1.getAdKey().getId()).compareTo(adIndexMap.get(a2.getAdKey().getId()));
            }
        });

        // Ids that got no adapter are removed from the list that getKeyIdArray returned.
        keyIds.removeAll(noExistIds);
        noExistIds.clear();
        adIndexMap.clear();
    }

    protected abstract void registerAdapters();

    protected void registerAdapter(String networkName, Class<? extends T> adapter) {
        adapterClasses.put(networkName, adapter);
    }

    private Class<? extends T> getAdapterClass(String networkName) {
        return adapterClasses.get(networkName);
    }

    public T getAvailableAdapter(String adPlaceId) {
        // Recorded here so that the show, click, close and reward callbacks report this placement.
        this.adPlaceId = adPlaceId;
        Log.d(logTag, "getAvailableAdapter  adCache = " + adCache + " adPlaceId = " + adPlaceId + " mCurLoadingIndex = " + curLoadingIndex);
        T availableAdapter = null;
        int index = 0;
        // The scan runs in list order, so among loaded adapters the earliest key in the cache's
        // order wins.
        for (T adapter : adapters) {
            if (adapter.isAdLoaded()) {
                availableAdapter = adapter;
                adKey = adapter.getAdKey();
                T t = createAdapter(adKey);
                // The served instance leaves the list, so destroy no longer reaches it, and a new
                // unloaded instance takes the same index. The break that follows is needed because
                // the list has just changed inside a for-each loop.
                adapters.remove(adapter);
                adapters.add(index, t);

                if (adCache.isAutoLoad()) {
                    t.loadAd();
                }
                break;
            }
            index++;
        }

        // Returns null when no adapter is loaded.
        return availableAdapter;
    }

    T createAdapter(AdKey adKey) {
        Log.d(logTag, "getAdapter adCache = " + adKey);
        T adapterInstance = null;
        if (adKey != null) {
            Class<? extends T> clazz = getAdapterClass(adKey.getNetwork());
            if (clazz != null) {
                try {
                    // The class must declare a (Context, AdKey) constructor. Any reflection error
                    // is logged and null is returned.
                    Constructor<?> constructor = clazz.getDeclaredConstructor(Context.class, AdKey.class);
                    adapterInstance = (T) constructor.newInstance(context.getApplicationContext(), adKey);
                    // Every adapter reports to the single shared adListener below.
                    adapterInstance.setListener(adListener);
                } catch (Exception e) {
                    Log.e(logTag, "getAdapter error", e);
                }
            }
        }
        Log.d(logTag, "getAdapter adapter = " + adapterInstance);
        return adapterInstance;
    }

    public void update(AdCache adCache) {
        this.adCache = adCache;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // syncAdapters reads the field, so it sees the newest cache even if a later update
                // arrived first. The auto-load check uses the cache passed to this call.
                syncAdapters();
                if (adCache.isAutoLoad()) {
                    // The cache id is passed as the placement id.
                    doLoadAd(adCache.getId());
                }
            }
        });
    }

    public void loadAd(String adPlaceId) {
        Log.d(logTag, "loadAd mCurLoadingIndex = " + curLoadingIndex + " adPlaceId = " + adPlaceId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                doLoadAd(adPlaceId);
            }
        });
    }

    private void doLoadAd(String adPlaceId) {
        this.adPlaceId = adPlaceId;
        // With an empty list nothing loads and no loading event is logged.
        if (adapters.size() <= 0) {
            Log.e(logTag, "mAdapterList.size() <= 0");
            return;
        }

        loadAds();
        // The loading event names the first adapter's key, even when loadAds starts every adapter.
        logEvent(EyuAdManager.EVENT_LOADING, adapters.get(0).getAdKey().getId());
    }

    protected abstract void loadAds();

    /**
     * The waterfall: index 0 means a chain is already running, so another load request is
     * ignored. Any other index, including a chain paused mid-list, restarts it from the first
     * adapter.
     */
    protected void loadFromFirstAdapter() {
        if (curLoadingIndex == 0) {
            return;
        }
        curLoadingIndex = 0;
        // The counter starts at 1 because this call is the first attempt.
        tryLoadCounter = 1;
        adapters.get(0).loadAd();
    }

    public void setAdCategoryType(String adCategoryType) {
        this.adCategoryType = adCategoryType;
    }

    protected void onAdapterLoaded(T adAdapter) {
        // Only a success from the adapter at curLoadingIndex ends the chain. The identity check
        // ignores callbacks from other adapters and from instances that getAvailableAdapter has
        // already swapped out.
        if (curLoadingIndex >= 0 && adapters.size() > curLoadingIndex && adapters.get(curLoadingIndex) == adAdapter) {
            curLoadingIndex = -1;
        }
    }

    protected void onAdapterFailedLoad(T adAdapter) {
        if (curLoadingIndex >= 0 && adapters.size() > curLoadingIndex && adapters.get(curLoadingIndex) == adAdapter) {
            // Example with 3 adapters and a limit of 7: loads go to indices 0,1,2,0,1,2,0, and the
            // seventh failure sets the index to -1 without another try.
            if (tryLoadCounter >= maxTryLoadCount) {
                curLoadingIndex = -1;
            } else {
                tryLoadCounter++;
                // The modulo wraps the index back to the first adapter after the last one.
                curLoadingIndex = (curLoadingIndex + 1) % adapters.size();
                T nextAdapter = adapters.get(curLoadingIndex);
                Log.d(logTag, "onAdFailedToLoad try to load next ad, adapter = " + nextAdapter + " mTryLoadAdCounter = " + tryLoadCounter + " mCurLoadingIndex = " + curLoadingIndex);
                nextAdapter.loadAd();
                logEvent(EyuAdManager.EVENT_LOADING, nextAdapter.getAdKey().getId());
            }
        }
    }


    /**
     * True if any adapter in the list has finished loading.
     */
    public boolean isAdLoaded() {
        for (T adapter : adapters) {
            if (adapter.isAdLoaded()) {
                return true;
            }
        }
        return false;
    }

    protected void logEvent(String evenName, String network) {
        if (isReportEvent()) {
            // The event name is the cache id followed by the event suffix. The second argument,
            // which every caller here passes as the ad key id, goes into the JSON "type" field.
            EventHelper.logEvent(adCache.getId() + evenName, "" +
                    "{" +
                    "  \"type\":\"" + network + "\"" +
                    "}");
        }
    }

    protected void logEventWithCode(String evenName, String network, int code) {
        if (isReportEvent()) {
            // Same as logEvent, with the numeric error code added to the JSON.
            EventHelper.logEvent(adCache.getId() + evenName, "" +
                    "{" +
                    " \"code\":" + code + "," +
                    " \"type\":\"" + network + "\"" +
                    "}");
        }
    }


    protected boolean isReportEvent() {
        return reportEvent;
    }


    public void destroy(Context context) {
        try {
            // Only adapters still in the list are destroyed, so instances already handed out by
            // getAvailableAdapter are left alone.
            for (T adapter : adapters) {
                adapter.destroy();
            }
        } catch (Exception e) {
            Log.e(logTag, "onDestroy error ", e);
        }
    }

    /**
     * A single listener shared by every adapter created here. Load results are posted to the main
     * thread before they touch the waterfall state, while show, click, close and reward callbacks
     * run on the calling thread.
     */
    private BaseAdListener adListener = new BaseAdListener<T>() {

        @Override
        public void onAdLoaded(T adapter) {
            handleAdLoaded(adapter);
        }

        @Override
        public void onAdFailedLoad(T adapter, int code) {
            handleAdFailedLoad(adapter, code);
        }

        @Override
        public void onAdShowed(T adapter) {
            handleAdShowed(adapter);
        }

        @Override
        public void onAdClicked(T adapter) {
            handleAdClicked(adapter);
        }

        @Override
        public void onAdClosed(T adapter) {
            handleAdClosed(adapter);
        }

        @Override
        public void onRewarded(T adapter) {
            handleAdRewarded(adapter);
        }

        public void handleAdLoaded(final T adAdapter) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Log.d(logTag, "onAdLoaded mCurLoadingIndex = " + curLoadingIndex + " adAdapter = " + adAdapter);
                    logEvent(EyuAdManager.EVENT_LOAD_SUCCESS, adAdapter.getAdKey().getId());
                    if (listener != null) {
                        // Outside listeners hear about the load before the waterfall state is
                        // reset.
                        listener.onAdLoaded(adCategoryType, adPlaceId);
                    }
                    onAdapterLoaded(adAdapter);
                }
            });
        }

        public void handleAdFailedLoad(final T adAdapter, final int code) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdKey adKey = adAdapter.getAdKey();
                    Log.d(logTag, "onAdFailedToLoad code=" + code + ", adKey = " + adKey + " mTryLoadAdCounter = " + tryLoadCounter);
                    logEventWithCode(EyuAdManager.EVENT_LOAD_FAILED, adKey.getId(), code);
                    onAdapterFailedLoad(adAdapter);
                }
            });
        }

        public void handleAdShowed(final T adAdapter) {
            Log.d(logTag, "onAdShowed adAdapter = " + adAdapter + " mAdPlaceId = " + adPlaceId);
            logEvent(EyuAdManager.EVENT_SHOW, adAdapter.getAdKey().getId());
            if (listener != null) {
                listener.onAdShowed(adCategoryType, adPlaceId);
            }
        }

        public void handleAdClicked(final T adAdapter) {
            Log.d(logTag, "onAdClicked adAdapter = " + adAdapter + " mAdPlaceId = " + adPlaceId);
            logEvent(EyuAdManager.EVENT_CLICKED, adAdapter.getAdKey().getId());
            if (listener != null) {
                listener.onAdClicked(adCategoryType, adPlaceId);
            }
        }

        public void handleAdClosed(final T adAdapter) {
            Log.d(logTag, "onAdClosed adAdapter = " + adAdapter + " mAdPlaceId = " + adPlaceId);

            if (listener != null) {
                listener.onAdClosed(adCategoryType, adPlaceId);
            }

            // Closing logs no event and then calls onAdGroupClosed, an empty hook that subclasses
            // can override.
            onAdGroupClosed();
        }

        public void handleAdRewarded(final T adAdapter) {
            Log.d(logTag, "onRewardAdRewarded adAdapter = " + adAdapter + " mAdPlaceId = " + adPlaceId);
            logEvent(EyuAdManager.EVENT_REWARDED, adAdapter.getAdKey().getId());
            if (listener != null) {
                // Rewards always report TYPE_REWARD_AD rather than adCategoryType.
                listener.onAdReward(EyuAdManager.TYPE_REWARD_AD, adPlaceId);
            }
        }
    };

    protected void onAdGroupClosed() {

    }
}
