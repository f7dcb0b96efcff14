/*
 * Wraps the Audience Network SDK to show native, banner and interstitial ads and to report each
 * ad's lifecycle as an AdxEvent through TeamAdxManager.sendAdxAction, tagged with the caller's
 * "from" key. Each public show or load method builds a new SDK ad object and stores it in the
 * matching field, replacing the one held before. It then attaches a listener that turns SDK
 * callbacks into Loaded, Error, AdClick, Done or Dismiss events, and finally calls loadAd. Native
 * ads are inflated into the caller's layout only once they load, while banners are placed in the
 * layout before loading. Interstitials either show themselves as soon as they load, or are loaded
 * now and shown later through showInterstitialAdLoaded.
 */
package team.v2.adx;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import plugin.code.R;

import team.v2.obj.AdxEvent;
import team.v2.remote.TeamAdxManager;

public class FacebookAdx {

    /**
     * The most recent ad of each format, exposed through the getters below; each stays null until
     * its show or load method has run once.
     */
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;

    public void showNative(Context context, String from, String adID, LinearLayout viewParent) {
        // This replaces any native ad held earlier. The listener renders the callback's ad, the
        // one that loaded, not whatever the field holds when the callback runs.
        nativeAd = new NativeAd(context, adID);
        // Only onError, onAdLoaded and onAdClicked produce events; impression and media-download
        // callbacks are ignored.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Error, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                NativeAd nativeAd = (NativeAd) ad;
                // Inflated with no parent and then appended, so each ad that loads adds a new view
                // under viewParent and earlier views stay in place.
                View view = View.inflate(context, R.layout.team_facebook_native_ad_layout, null);
                viewParent.addView(view);

                // Add the AdChoices view into its container.
                LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                // Index 0 puts the AdChoices view ahead of anything the layout already places in
                // its container.
                adChoicesContainer.addView(adChoicesView, 0);
                adChoicesContainer.setOnClickListener(null);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = view.findViewById(R.id.sponsored_label);
                Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // Only the call-to-action button is in the clickable list, so taps on the title or
                // body are not registered for interaction; media and icon views are passed
                // separately for the SDK to fill.
                nativeAd.registerViewForInteraction(
                        view, nativeAdMedia, nativeAdIcon, clickableViews);

                // Loaded is sent only after the view is built and registered, so a listener that
                // reacts by revealing the ad panel finds it filled.
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onAdClicked(Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        });
        nativeAd.loadAd();

    }

    public void showBanner(Context context, String from, String bannerAdId, LinearLayout frameAds) {
        // The banner view is added to its container before loadAd, so the 50-dp slot is in the
        // layout whether or not an ad arrives.
        bannerAd = new AdView(context, bannerAdId, AdSize.BANNER_HEIGHT_50);
        View view = View.inflate(context, R.layout.team_facebook_banner_ad_layout, null);
        frameAds.addView(view);
        LinearLayout adContainer = view.findViewById(R.id.banner_ad);
        adContainer.addView(bannerAd);
        // The listener is set before loadAd is called below, so no load callback can be missed.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Error, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });
        bannerAd.loadAd();
    }

    /**
     * Used when the interstitial should appear as soon as it is ready; the Loaded event and the
     * show both come from the same callback.
     */
    public void showInterstitial(Context context, String from, String interstitialAdId) {
        interstitialAd = new InterstitialAd(context, interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Error, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.facebook));
                // Calling show here, inside onAdLoaded, on the callback's ad means it only ever
                // runs on the ad that loaded.
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Done is sent when the interstitial has appeared on screen, and Dismiss when the
                // user closes it.
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Done, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.facebook));

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Same listener as showInterstitial except that onAdLoaded only reports Loaded; the ad is kept
     * in interstitialAd for showInterstitialAdLoaded.
     */
    public void loadInterstitial(Context context, String from, String interstitialAdId) {
        interstitialAd = new InterstitialAd(context, interstitialAdId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Error, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.facebook));
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Done, AdxEvent.AdxNet.facebook));

            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                TeamAdxManager.sendAdxAction(context, from, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.facebook));

            }
        });
        interstitialAd.loadAd();
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public AdView getBannerAd() {
        return bannerAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Calls show on whichever interstitial the last show or load call stored, with no check that
     * it has loaded; the Loaded event from loadInterstitial marks when it is ready.
     */
    public void showInterstitialAdLoaded() {
        interstitialAd.show();
    }
}
