/*
 * Keeps one app open ad loaded and shows it each time the whole process comes back to the
 * foreground. The constructor registers for activity callbacks, which keep currentActivity
 * pointing at the front activity, and for process lifecycle events, whose ON_START posts a check
 * to the main thread. That check requires the global disable flag to be off, at least 10 seconds
 * since the last show, no ad already showing and a loaded ad under four hours old; it then shows
 * on currentActivity, and otherwise requests a new ad. loadAd's callback stores the ad and its
 * load time, which isAdAvailable reads.
 */
package core.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import utils.ViewUtils;

import java.util.Date;

import adsdk.AdLoadFailure;

import adformat.OpenAd;

import app.AppBase;
import base.OpenAdContentCallback;

/**
 * Loads an app open ad and shows it when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Used for ad loading and for both callback registrations made in the constructor.
     */
    public Application application;
    /**
     * Most recently started or resumed activity, which the show call uses; cleared when any
     * activity is destroyed, whichever one it was.
     */
    public Activity currentActivity;
    public String adUnitId;
    /**
     * Loaded ad that has not been shown; null until the first successful load.
     */
    public OpenAd appOpenAd = null;
    public OpenAd.LoadCallback loadCallback;
    /**
     * Static, so every instance shares it; it is only read in this class, and a show is skipped
     * while it is true.
     */
    public static boolean isShowingAd = false;
    /**
     * Epoch milliseconds of the last successful load; together with a null ad it keeps
     * isAdAvailable false before any load.
     */
    public long loadTime = 0;
    /**
     * Epoch milliseconds of the last show; -1 means never shown, so the first foreground skips the
     * 10 second gap check.
     */
    public long lastShowTime=-1;
    /**
     * Main-looper handler, so the foreground check always runs on the UI thread.
     */
    public final  Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Constructor.
     * @param application The Application
     * @param adUnitId The ID of the AppOpen Ad Unit
     */
    public AppOpenManager(Application application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
        ViewUtils.log("AppOpenManager",adUnitId);
        this.application.registerActivityLifecycleCallbacks(this);
        // No ad is requested here; the first request comes when onStart finds no available ad.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /** Request an ad. */
    public void loadAd() {
        // Do not load an ad if there is an unused one.
        if (isAdAvailable()) {
            return;
        }

        // A new callback replaces the field on every request; it only records success, and a
        // failure is retried when the app next comes to the foreground.
        loadCallback = new OpenAd.LoadCallback() {
            @Override
            public void onLoaded(Object o) {
                // The loaded object must be an OpenAd or this cast throws.
                AppOpenManager.this.appOpenAd = (OpenAd) o;
                // Starts the four-hour freshness window checked by isAdAvailable.
                AppOpenManager.this.loadTime = (new Date()).getTime();
                ViewUtils.log("onAdLoaded");
            }

            @Override
            public void onFailedToLoad(AdLoadFailure loadAdError) {
                // Failure is only logged; any earlier appOpenAd is left as it was.
                ViewUtils.log("onAdFailedToLoad", loadAdError.message);
            }

        };
        AdRequest request = new AdRequest.Builder().build();
        OpenAd.load(application,adUnitId, request,
                1, loadCallback);
    }

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        // 14400000 ms = 4 × 3600 × 1000, four hours: an ad loaded at t is available at t+3h59m but
        // not at t+4h. A stale ad is not cleared, only reported unavailable, so loadAd will
        // request a replacement.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }


    @Override
    public void onActivityStarted(Activity activity) {
        // Both start and resume set it, so it follows whichever activity is coming to the front.
        currentActivity = activity;
    }


    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // After this, a show before another activity starts is given null.
        currentActivity = null;
    }

    /**
     * Driven by the process-wide lifecycle, so this fires once per return to the foreground rather
     * than once per activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        handler.post(new Runnable() {
            public void run() {
                // Example: shown at 100000 ms and foregrounded again at 105000 gives 5000 < 10000,
                // so nothing happens, not even a load; at 112000 the check passes. When disabled,
                // no load is made either.
                if(!AppBase.appOpenDisabled && (lastShowTime==-1L|| (System.currentTimeMillis()-lastShowTime)>=10000))
                {
                    if (!isShowingAd && isAdAvailable()) {
                        ViewUtils.log("AppOpenManager","Will show ad.");

                        // A fresh content callback bound to this manager is attached before every
                        // show.
                        OpenAdContentCallback fullScreenContentCallback =
                                new OpenAdContentCallback(AppOpenManager.this);
                        AppOpenManager.this.appOpenAd.setContentCallback(fullScreenContentCallback);
                        AppOpenManager.this.appOpenAd.show(currentActivity);
                        // Stamped when show is called, not when the ad closes, so the 10 second
                        // gap counts from the show request.
                        lastShowTime=System.currentTimeMillis();
                    } else {
                        ViewUtils.log("AppOpenManager","Can not show ad.");
                        // Reached when an ad is showing, missing or older than four hours; loadAd
                        // returns at once if a fresh ad already exists.
                        loadAd();
                    }
                }

            }
        });

    }
}
