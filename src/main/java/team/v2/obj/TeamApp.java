/*
 * Application class based on MultiDexApplication that calls AudienceNetworkAds.isInAdsProcess at
 * startup.
 */
package team.v2.obj;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;

public class TeamApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.isInAdsProcess(this);
    }
}
