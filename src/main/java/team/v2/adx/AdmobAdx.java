/*
 * Places Google Mobile Ads medium rectangles, banners, interstitials and rewarded videos, and
 * reports each ad's lifecycle through TeamAdxManager.sendAdxAction as an AdxEvent tagged with a
 * format, a state and the admob network. Each load or show method builds a new ad object, stores
 * it in its field in place of any earlier one, attaches a listener that turns SDK callbacks into
 * events, and requests an ad. The view formats clear the caller's LinearLayout, insert the new
 * AdView, and clear it again if loading fails. Full-screen formats have a load step and a show
 * step: loadInterstitial then showInterstitialAdLoaded, or loadReward then showReward, while
 * showInterstitial shows its ad as soon as it loads. Rewarded loading also runs a timer that reads
 * the isRewardLoaded flag set by the listener.
 */
package team.v2.adx;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import team.v2.obj.AdxEvent;
import team.v2.remote.TeamAdxManager;

public class AdmobAdx {
    /**
     * Replaced on every showNative call; the earlier view leaves the screen only because
     * showNative empties the container before adding the new one.
     */
    private AdView adNative;
    private AdView adBanner;
    private AdView adAdaptiveBanner;
    /**
     * Shared by loadInterstitial, showInterstitial and showInterstitialAdLoaded, and holds
     * whichever ad the last of the first two created.
     */
    private PublisherInterstitialAd interstitialAd;
    /**
     * Set only by loadReward, so showReward and getRewardedVideoAd depend on loadReward having run
     * first.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Set when this object's current reward request has loaded; each loadReward clears it, so its
     * watchdog timer cancels only once that request loads.
     */
    boolean isRewardLoaded = false;

    /**
     * No field is set here; each stays null until its load or show method runs, so
     * showInterstitialAdLoaded and showReward need a prior load call.
     */
    public AdmobAdx() {

    }

    /**
     * Shows a fixed medium-rectangle (300x250 dp) AdView in viewParent and reports Loaded, Error,
     * Show, AdClick and Dismiss as Native events for the given screen. The view is added before
     * the ad arrives, so the slot is in the layout while the request is pending. Exceptions inside
     * the try are caught and produce no event.
     */
    public void showNative(final Context context, final String screen, String adUnitId, final LinearLayout viewParent) {
        adNative = new AdView(context);
        adNative.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adNative.setAdUnitId(adUnitId);
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            // Clearing first means repeated calls leave exactly one ad view in the container
            // rather than stacking them.
            viewParent.removeAllViews();
            viewParent.addView(adNative);
            // The request registers one device as a test device, so that device receives test ads
            // for this format.
            adNative.loadAd(builder.addTestDevice("9940B3B8760D86A71EBE90DDEBC22F0D").build());
            adNative.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // A failed load removes the empty AdView, so no blank slot stays on screen;
                    // the Error event still names this screen.
                    viewParent.removeAllViews();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdClicked() {
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.admob));
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
                }

                // Impressions and leaving the app are not reported; only Loaded, Error, Show,
                // AdClick and Dismiss reach TeamAdxManager.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Native, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Follows the same steps as showNative with the standard BANNER size (320x50 dp) and a request
     * with no test device; every event is tagged Banner.
     */
    public void showBanner(final Context context, final String screen, String adUnitId, final LinearLayout viewParent) {
        adBanner = new AdView(context);
        adBanner.setAdSize(AdSize.BANNER);
        adBanner.setAdUnitId(adUnitId);
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            viewParent.removeAllViews();
            viewParent.addView(adBanner);
            adBanner.loadAd(builder.build());

            adBanner.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // As in showNative, failure empties the container so the layout does not keep
                    // an unfilled banner.
                    viewParent.removeAllViews();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdClicked() {
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.admob));
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Preloads a full-screen ad without showing it; the caller shows it later through
     * showInterstitialAdLoaded. Each call replaces the field, so an earlier ad that was still
     * loading can no longer be shown from here, though its listener still reports.
     */
    public void loadInterstitial(final Context context, final String screen, String adUnitId) {
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        // PublisherInterstitialAd takes a PublisherAdRequest, so this builder differs from the
        // AdRequest used by the view formats.
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdClicked() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.admob));
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            // Loading here only reports Loaded; display waits for a separate
            // showInterstitialAdLoaded call.
            @Override
            public void onAdLoaded() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
            }
        });

        interstitialAd.loadAd(request);
    }

    /**
     * Loads and displays in one step: the listener calls show as soon as the ad loads. A failed
     * load only reports Error, with no retry and nothing shown.
     */
    public void showInterstitial(final Context context, final String screen, String adUnitId) {
        interstitialAd = new PublisherInterstitialAd(context);
        // The anonymous listener can only capture final or effectively final locals, so the new ad
        // is copied into one here.
        final PublisherInterstitialAd ad = interstitialAd;
        interstitialAd.setAdUnitId(adUnitId);
        PublisherAdRequest request = new PublisherAdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdClicked() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.admob));
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Interstial, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
                // This shows the ad of this call, not one that a later call put in the field.
                ad.show();
            }
        });

        interstitialAd.loadAd(request);
    }

    /**
     * Null until showNative has run at least once.
     */
    public AdView getAdNative() {
        return adNative;
    }

    /**
     * Null until showBanner has run at least once.
     */
    public AdView getAdBanner() {
        return adBanner;
    }

    /**
     * Null until loadInterstitial or showInterstitial has run.
     */
    public PublisherInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * Shows the latest interstitial only once the SDK reports it loaded; before that the call does
     * nothing and sends no event. The field must already be set by one of the interstitial
     * methods.
     */
    public void showInterstitialAdLoaded() {
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }

    /**
     * Prepares a rewarded video for a later showReward call and reports its life as Reward events:
     * Loaded, Show, Done when the reward is earned, Dismiss, Error on a failed load, and Null from
     * the timer.
     */
    public void loadReward(final Context context, final String screen, final String adUnitId) {
        // The completion callback is empty, so the steps below run without waiting for
        // initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        // Cleared before the timer starts so a flag left true by an earlier request cannot cancel
        // this request's timer at its first tick.
        isRewardLoaded = false;
        CountDownTimer timer;// reports a Null state if the reward has neither loaded nor failed within 10 seconds
        // A 10000 ms span in 1000 ms ticks means the flag is checked about once a second; a load
        // at 3.4 s cancels the timer at the next tick, near 4 s, so onFinish never runs.
        timer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                if (isRewardLoaded) {
                    cancel();
                }
            }

            public void onFinish() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Null, AdxEvent.AdxNet.admob));

            }
        };
        timer.start();
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Setting the flag is what stops the timer, at its next tick; this callback does
                // not cancel it directly.
                isRewardLoaded = true;
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onRewardedVideoAdOpened() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Done is reported when the SDK grants the reward, separately from Dismiss, which
                // comes when the ad closes.
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Done, AdxEvent.AdxNet.admob));

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Cancelling here keeps a failed load from also producing a Null event when the 10
                // seconds run out.
                timer.cancel();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
        }

    }

    public RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }

    /**
     * Shows whatever the rewarded instance holds, without the loaded check that
     * showInterstitialAdLoaded makes; it needs loadReward to have set the field first.
     */
    public void showReward() {
        rewardedVideoAd.show();
    }

    /**
     * Unlike the other methods, this needs an Activity context because of the cast below. Like
     * showBanner, it clears layoutAdx first, so the container only ever holds this one ad view.
     */
    public void showAdaptiveBanner(Context context, final String screen, String adUnitId, final LinearLayout layoutAdx) {
        // Step 1 - Create an AdView and set the ad unit ID on it.
        adAdaptiveBanner = new AdView(context);
        adAdaptiveBanner.setAdUnitId(adUnitId);
        // The container is cleared before measuring, so the new view is in place while the width
        // is worked out.
        layoutAdx.removeAllViews();
        layoutAdx.addView(adAdaptiveBanner);

        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics with the current display size in pixels and its density factor.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to dp: for example 1080 px at density 3.0 gives 360 dp, the
        // width the adaptive size is computed for.
        int adWidth = (int) (widthPixels / density);
        // As in showNative, the request registers one test device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

        // The SDK picks a banner height suited to this width in the current orientation; an
        // AdView's size must be set before loadAd, which is why this comes first.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        adAdaptiveBanner.setAdSize(adSize);


        // Events are tagged Banner, so reports from this method cannot be told apart from
        // showBanner's.
        adAdaptiveBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                layoutAdx.removeAllViews();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Error, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Show, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdClicked() {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.AdClick, AdxEvent.AdxNet.admob));
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Dismiss, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Banner, AdxEvent.AdxState.Loaded, AdxEvent.AdxNet.admob));
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
        // This method has no try, so an exception from the cast or from loading reaches the caller
        // instead of being dropped.
        adAdaptiveBanner.loadAd(adRequest);
    }

}
