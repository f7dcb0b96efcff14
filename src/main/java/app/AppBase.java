package app;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.config.FlowManager;

import adloader.BannerAdLoader;
import core.app.AppOpenManager;
import core.trackings.Crash;
import core.trackings.CrashRepoter;
import core.trackings.Tracking;
import core.trackings.User;
import team.v2.obj.TeamApp;

public class AppBase extends TeamApp {
    public static boolean callScreenShown;
    public static boolean appOpenDisabled;
    public Activity currentActivity;
    public BannerAdLoader bannerAds = new BannerAdLoader();

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        // The call service reads the database even when no screen has run MainActivity's init.
        FlowManager.init(this);
        new AppOpenManager(this, getAppOpenPlacement());
        // The reporter posts crashes in this tracking while its serverUrl is set, and hands every
        // crash on to the default handler it replaces.
        CrashRepoter.tracking = new Tracking(User.initUser(this), null);
        CrashRepoter.tracking.setCrash(new Crash(null, null));
        Thread.setDefaultUncaughtExceptionHandler(new CrashRepoter());
    }

    /**
     * App-open ad unit; empty here, so only a subclass naming a placement gets an ad.
     */
    public String getAppOpenPlacement() {
        return "";
    }
}
