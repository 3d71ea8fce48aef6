// Stand-in for the Mobile Ads SDK's entry point, which no registry here serves: initialising it
// does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
