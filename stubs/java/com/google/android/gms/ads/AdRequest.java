package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: a request carries nothing, as no network is asked.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The stand-in serves no real ads, so every device already gets test ads only.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
