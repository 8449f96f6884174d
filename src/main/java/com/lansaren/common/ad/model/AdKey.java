/*
 * Holds one network unit as plain values. AdManagerCompat passes the same string as id and key,
 * such as the place id joined by "_" to NETWORK_ADMOB.
 */
package com.lansaren.common.ad.model;

/**
 * One ad unit of one network: its id in the ad settings, the network name and the network's unit
 * key.
 */
public class AdKey {
    private String id;
    private String network;
    private String key;
    /**
     * One TestParams instance is shared by every key that AdManagerCompat builds.
     */
    private TestParams testParams;

    public AdKey(String id, String network, String key, TestParams testParams) {
        this.id = id;
        this.network = network;
        this.key = key;
        this.testParams = testParams;
    }

    public String getId() {
        return id;
    }

    public String getNetwork() {
        return network;
    }

    public String getKey() {
        return key;
    }

    public TestParams getTestParams() {
        return testParams;
    }

    @Override
    public String toString() {
        return "AdKey{id=" + id + ", network=" + network + ", key=" + key + "}";
    }
}
