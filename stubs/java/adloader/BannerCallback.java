package adloader;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's banner callback: ties a banner request to the activity showing it.
 */
public class BannerCallback {
    final Activity activity;

    public BannerCallback(Activity activity) {
        this.activity = activity;
    }
}
