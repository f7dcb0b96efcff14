package adformat;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;

import adsdk.AdLoadFailure;

/**
 * Stand-in for the ad SDK's app-open ad, without network: a load with an ad unit id succeeds, an
 * empty one fails; showing opens nothing and reports shown, then dismissed. Callbacks come on the
 * main looper.
 */
public class OpenAd {
    private ContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onFailedToLoad(new AdLoadFailure("No ad unit id"));
            } else {
                callback.onLoaded(new OpenAd());
            }
        });
    }

    public void setContentCallback(ContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(contentCallback::onAdShowed);
        main.post(contentCallback::onAdDismissed);
    }

    public interface LoadCallback {
        void onLoaded(Object ad);

        void onFailedToLoad(AdLoadFailure failure);
    }

    public interface ContentCallback {
        void onAdShowed();

        void onAdDismissed();
    }
}
