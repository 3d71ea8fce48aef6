// Stand-in for the Mobile Ads SDK's AdRequest, which no registry here serves: its builder takes
// test device ids and builds a request that no ad server ever sees.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The id is dropped here, while the SDK builder keeps it on the request.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
