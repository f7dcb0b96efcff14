package adloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import adsdk.AdPlaceholder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the ad SDK's banner loader, without network: a placement fills the container with
 * a placeholder banner on the main looper, then onLoaded runs; an empty placement or a finished
 * activity shows nothing.
 */
public class BannerAdLoader {

    public void loadBanner(String placement, FrameLayout container, BannerCallback callback, Function0<Unit> onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placement) || callback.activity.isFinishing()) return;
            AdPlaceholder.fill(container, -1, 50);
            onLoaded.invoke();
        });
    }
}
