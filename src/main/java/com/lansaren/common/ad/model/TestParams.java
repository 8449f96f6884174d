/*
 * Holds test flags as plain values. AdManagerCompat builds one from its debug flag and its static
 * test device id.
 */
package com.lansaren.common.ad.model;

/**
 * Test settings of an ad key: whether test ads are asked for, and the AdMob test device.
 */
public class TestParams {
    private boolean testEnable;
    /**
     * This is null when AdManagerCompat.setTestDeviceId was never called.
     */
    private String admobTestDevice;

    public TestParams(boolean testEnable, String admobTestDevice) {
        this.testEnable = testEnable;
        this.admobTestDevice = admobTestDevice;
    }

    public boolean isTestEnable() {
        return testEnable;
    }

    public String getAdmobTestDevice() {
        return admobTestDevice;
    }
}
