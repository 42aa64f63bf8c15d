// Plain stand-in for Google's ad request (an ad service, not rebuilt): a request that the ad
// view stand-in takes and does nothing with.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            // The device id is ignored here.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
