package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's AudienceNetworkAds.
 */
public class AudienceNetworkAds {

    /**
     * The stand-in runs no separate ads process.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
