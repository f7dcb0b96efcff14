package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import adsdk.AdPlaceholder;

/**
 * Stand-in for Facebook Audience Network's banner AdView, without network: loading with a
 * placement id shows a placeholder banner and reports loaded, an empty id reports an error, on the
 * main looper.
 */
public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError());
                return;
            }
            AdPlaceholder.fill(this, -1, adSize.height);
            adListener.onAdLoaded(this);
        });
    }
}
