/*
 * Tracks a shown app-open ad through AppOpenManager: the shared isShowingAd flag is set while the
 * ad is on screen, and on dismissal the spent ad is dropped before the next one is loaded.
 */
package base;

import adformat.OpenAd;
import core.app.AppOpenManager;

/**
 * Full-screen events of a shown app-open ad.
 */
public class OpenAdContentCallback implements OpenAd.ContentCallback {
    private final AppOpenManager manager;

    public OpenAdContentCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdShowed() {
        AppOpenManager.isShowingAd = true;
    }

    @Override
    public void onAdDismissed() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.loadAd();
    }
}
