package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for AdMob (play-services-ads, not served): one ad request, with the devices that ask for test ads. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Kept but never read, so naming a device here brings it no test ads.
     */
    private final List<String> testDevices;

    private AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
