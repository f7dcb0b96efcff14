package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import adsdk.AdPlaceholder;

/**
 * Stand-in for Google Mobile Ads' AdView, without network: loading with an ad unit id shows a
 * placeholder of the ad size and reports loaded, an empty id reports an invalid request, on the
 * main looper.
 */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                adListener.onAdFailedToLoad(1 /* invalid request */);
                return;
            }
            AdPlaceholder.fill(this, adSize.width, adSize.height);
            adListener.onAdLoaded();
        });
    }
}
