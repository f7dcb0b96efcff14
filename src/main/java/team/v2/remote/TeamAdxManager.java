/*
 * Picks and displays ads for a named screen from a JSON list of Adx entries, and falls back
 * through the list one position at a time when a network reports failure. showAdx loads the list
 * once into the static OviAdxLoaded, from the cache or by fetching a page. show then filters the
 * list by screen, applies a click-rate check and dispatches by format to a Facebook, AdMob or
 * CrossAdx helper. Outcomes come back as in-app broadcasts whose action is the screen name:
 * sendAdxAction counts, logs and sends each state, and receivers registered through listenAdx
 * react by retrying at index + 1. Interstitials and rewarded ads are split into a load call that
 * keeps the helper in an instance field and a later show call that uses it.
 */
package team.v2.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.LinearLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.jsoup.Jsoup;

import plugin.code.R;

import team.v2.adx.AdmobAdx;
import team.v2.adx.CrossAdx;
import team.v2.adx.FacebookAdx;
import team.v2.obj.Adx;
import team.v2.obj.AdxEvent;
import team.v2.obj.MyCache;
import team.v2.obj.MyConnection;
import team.v2.obj.TeamPrinter;

public class TeamAdxManager {
    /**
     * Network names compared with Adx.getNetwork() in the dispatch switches; an entry with any
     * other network starts nothing.
     */
    public static final String FACEBOOK = "facebook";
    public static final String CROSS = "cross";
    public static final String ADMOB = "admob";
    /**
     * Format names compared with Adx.getFormat(); show handles native, banner, s_banner and full,
     * and sends Error for every other format.
     */
    public static final String TYPE_NATIVE = "native";
    public static final String TYPE_BANNER = "banner";
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_FULL = "full";
    public static final String TYPE_S_NATIVE = "s_native";
    public static final String TYPE_S_FULL = "s_full";
    public static final String TYPE_S_BANNER = "s_banner";
    /**
     * Highest allowed ratio of clicks to impressions per screen, so 0.01 is one click per hundred.
     * It is public and static, so changing it affects every later check.
     */
    public static double CTR_MAX = 0.01;
    /**
     * Context given to the constructor; listenAdx, unlistenAction and loadAdx use it, while the
     * show methods use the context passed to them.
     */
    private Context context;
    /**
     * Interstitial or rewarded helpers kept between a load call and the matching show call.
     * loadInterstitial keeps at most the one that loaded, and showInterstitial clears it after
     * use.
     */
    private FacebookAdx facebookAdx = null;
    private AdmobAdx admobAdx = null;
    /**
     * Ad list shared by all instances for the life of the process. It stays null until loadAdx
     * parses a list, and once it is set loadAdx no longer fetches into it.
     */
    public static ArrayList<Adx> OviAdxLoaded;

    private static final String ADX_JSON = "adx_json";

    /**
     * Entry point and retry target: every failure receiver calls back here with the next index.
     * The method is synchronized on the instance, so concurrent calls on one manager run one at a
     * time up to the asynchronous load.
     */
    public synchronized void showAdx(final Context context, final String screen, final int index, final LinearLayout layoutAdx) {
        TeamPrinter.e("showAdx", screen, index);
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        new CrossAdx(context, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        });

        // Clearing the container first keeps a previous ad from staying beside the new one. A
        // failure here is ignored so the load still goes ahead.
        try {
            layoutAdx.removeAllViewsInLayout();
        } catch (Exception e) {
        }

        // The loaded flag is ignored and show runs either way. If no list was loaded,
        // getAdxByScreen returns an empty list, get(index) throws, and show broadcasts Error.
        loadAdx(new OnLoadAdxEvent() {
            @Override
            public void onLoader(boolean loaded) {
                show(context, screen, index, layoutAdx);
            }
        });
    }

    /**
     * Shows a native ad for one entry and listens on the screen's action, so an Error broadcast
     * moves on to the next entry through showAdx. The receiver unregisters itself on the first
     * broadcast for the screen, whatever its state, so it reacts once per registration.
     */
    public void showNative(final Context context, final String screen, final int index, Adx adx, final LinearLayout layoutAdx) {
        try {
            listenAdx(screen, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unlistenAction(this);
                    AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                    if (payload.getAdxState().equals(AdxEvent.AdxState.Error))
                        showAdx(context, screen, index + 1, layoutAdx);
                }
            });
            // A disabled entry already triggers the next index here, and execution still reaches
            // the switch below.
            if (adx != null && !adx.getEnable())
                showAdx(context, screen, index + 1, layoutAdx);

            // In this path AdMob shows an adaptive banner rather than a native ad. The cross case
            // is last, so it needs no break.
            switch (adx.getNetwork()) {
                case FACEBOOK: {
                    new FacebookAdx().showNative(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case ADMOB: {
                    new AdmobAdx().showAdaptiveBanner(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case CROSS: {
                    CrossAdx.showNativeCross(context, screen, layoutAdx);
                }
            }
        } catch (Exception e) {
            // Any exception in the block above, including one from a null entry, ends in the
            // CrossAdx native view.
            CrossAdx.showNativeCross(context, screen, layoutAdx);
        }
    }

    /**
     * Same flow as showNative for banner entries, with the CrossAdx banner as the fallback for any
     * exception.
     */
    public void showBanner(final Context context, final String screen, final int index, Adx adx, final LinearLayout layoutAdx) {
        try {
            listenAdx(screen, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unlistenAction(this);
                    AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                    if (payload.getAdxState().equals(AdxEvent.AdxState.Error))
                        showAdx(context, screen, index + 1, layoutAdx);
                }
            });
            if (adx != null && !adx.getEnable())
                showAdx(context, screen, index + 1, layoutAdx);

            switch (adx.getNetwork()) {
                case FACEBOOK: {
                    new FacebookAdx().showBanner(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case ADMOB: {
                    new AdmobAdx().showBanner(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case CROSS: {
                    CrossAdx.showBannerCross(context, screen, layoutAdx);
                }
            }
        } catch (Exception e) {
            CrossAdx.showBannerCross(context, screen, layoutAdx);
        }

    }

    /**
     * Runs after the list load. It checks connectivity, picks the entry at position index of the
     * screen's sorted, enabled entries, applies the click-rate check and dispatches by format.
     * Every way out that shows nothing sends an Error event for the screen, which any receiver
     * listening on that action sees.
     */
    private void show(final Context context, final String screen, final int index, final LinearLayout layoutAdx) {
        TeamPrinter.e("show", screen, index);
        try {
            if (!MyConnection.isOnline(context)) {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                return;
            }
            // index counts positions in the sorted list, not Adx.getIndex values. An index past
            // the end throws, and the outer catch sends Error, which ends the fallback chain.
            Adx adx = getAdxByScreen(screen).get(index);
            // Skip the ad when its click-through rate is above CTR_MAX
            try {
                double show = 0;
                // Counts are read under screen plus "_" plus the state, the same key pattern
                // sendAdxAction uses for its counters. Example: 3 clicks over 200 loads gives
                // 0.015, which is above 0.01, so the ad is skipped; 1 click gives 0.005 and the ad
                // is shown.
                double click = MyCache.getIntValueByName(context, screen + "_" + AdxEvent.AdxState.AdClick);
                double var = 0;
                switch (adx.getFormat()) {
                    case TYPE_NATIVE:
                        show = MyCache.getIntValueByName(context, screen + "_" + AdxEvent.AdxState.Loaded);
                        // In double arithmetic 0/0 is NaN, which never compares greater, so a
                        // screen with no counts passes. Clicks with zero loads give Infinity, so
                        // that ad is skipped.
                        var = click / show;
                        if (var > CTR_MAX) {
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, false);
                            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                            return;
                        } else
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, true);
                        break;
                    case TYPE_BANNER:
                        show = MyCache.getIntValueByName(context, screen + "_" + AdxEvent.AdxState.Loaded);
                        var = click / show;
                        if (var > CTR_MAX) {
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, false);
                            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                            return;
                        } else
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, true);
                        break;
                    case TYPE_FULL:
                        // Full-screen ads divide by the Show count instead of the Loaded count.
                        show = MyCache.getIntValueByName(context, screen + "_" + AdxEvent.AdxState.Show);
                        var = click / show;
                        if (var > CTR_MAX) {
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, false);
                            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                            return;
                        } else
                            TeamPrinter.e("screen", screen, "index", index, "show", show, "click", click, "var", var, true);
                        break;
                }
            } catch (Exception e) {
            }
            // If the check above throws, the exception is ignored and the code goes on to show the
            // entry.
            try {
                // An entry is used only when its pk equals this app's package name; an entry for
                // another package sends Error.
                if (adx.getPk().equals(context.getPackageName()))
                    switch (adx.getFormat()) {
                        case TYPE_NATIVE: {
                            showNative(context, screen, index, adx, layoutAdx);
                            return;
                        }
                        case TYPE_BANNER: {
                            showBanner(context, screen, index, adx, layoutAdx);
                            return;
                        }
                        case TYPE_S_BANNER: {
                            showS_Banner(context, screen, index, adx, layoutAdx);
                            return;
                        }
                        case TYPE_FULL: {
                            showInterstitial(context, screen, index, adx, layoutAdx);
                            return;
                        }
                        default: {
                            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                            return;
                        }
                    }
                else {
                    TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
                }
            } catch (Exception e) {
                TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
            }
        } catch (Exception e) {
            TeamAdxManager.sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Null, AdxEvent.AdxState.Error, AdxEvent.AdxNet.Null));
        }
    }

    /**
     * Same flow as showBanner; s_banner entries use the same network banner calls as plain
     * banners.
     */
    private void showS_Banner(final Context context, final String screen, final int index, Adx adx, final LinearLayout layoutAdx) {
        try {
            listenAdx(screen, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unlistenAction(this);
                    AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                    if (payload.getAdxState().equals(AdxEvent.AdxState.Error))
                        showAdx(context, screen, index + 1, layoutAdx);
                }
            });
            if (adx != null && !adx.getEnable())
                showAdx(context, screen, index + 1, layoutAdx);

            switch (adx.getNetwork()) {
                case FACEBOOK: {
                    new FacebookAdx().showBanner(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case ADMOB: {
                    new AdmobAdx().showBanner(context, screen, adx.getId(), layoutAdx);
                    break;
                }
                case CROSS: {
                    CrossAdx.showBannerCross(context, screen, layoutAdx);
                }
            }
        } catch (Exception e) {
            CrossAdx.showBannerCross(context, screen, layoutAdx);
        }

    }

    //Load danh sách
    public void loadAdx(final OnLoadAdxEvent onLoadAdxEvent) {
        // When the list is already in memory, onLoadAdxEvent gets true right away. Otherwise the
        // list is loaded on an AsyncTask and the result is reported from onPostExecute on the main
        // thread.
        if (OviAdxLoaded == null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    // Offline, the task returns with the list still null, so onPostExecute reports
                    // false.
                    if (!MyConnection.isOnline(context)) return null;
                    try {
                        // The cached JSON takes priority over the network, so once a list has been
                        // cached the app starts from that copy.
                        String pre_adx = MyCache.getStringValueByName(context, ADX_JSON);
                        if (!pre_adx.equals("")) {
                            OviAdxLoaded = new Gson().fromJson(pre_adx, new TypeToken<ArrayList<Adx>>() {
                            }.getType());
                        } else {
                            // The page address is kept Base64-encoded in a string resource and is
                            // turned back into text with decode below.
                            String my_sheet_adx = decode(context.getString(R.string.team_sheet_adx));
                            TeamPrinter.e(this.getClass(), "my_sheet_adx " + my_sheet_adx);
                            // The ad list is the text of the first table cell in the fetched page,
                            // parsed as a JSON array of Adx. Only text that parses is cached.
                            String text = Jsoup.connect(my_sheet_adx).get().select("tr").select("td").get(0).text();
                            OviAdxLoaded = new Gson().fromJson(text, new TypeToken<ArrayList<Adx>>() {
                            }.getType());
                            MyCache.putStringValueByName(context, ADX_JSON, text);
                        }
                    } catch (Exception e) {
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Only a non-null list counts as loaded; a parse or network failure leaves the
                    // list null and reports false.
                    if (OviAdxLoaded != null && onLoadAdxEvent != null) {
                        onLoadAdxEvent.onLoader(true);
                        //Load Ngầm
                        new Thread() {
                            @Override
                            public void run() {
                                // After a successful load the page is fetched again and written
                                // only to the cache. This method does not replace the in-memory
                                // list, so the refreshed copy is used the next time the list is
                                // parsed from the cache. Text that does not parse is not cached.
                                try {
                                    String my_sheet_adx = decode(context.getString(R.string.team_sheet_adx));
                                    TeamPrinter.e(this.getClass(), "my_sheet_adx " + my_sheet_adx);
                                    String text = Jsoup.connect(my_sheet_adx).get().select("tr").select("td").get(0).text();
                                    new Gson().fromJson(text, new TypeToken<ArrayList<Adx>>() {
                                    }.getType());
                                    MyCache.putStringValueByName(context, ADX_JSON, text);
                                } catch (Exception e) {
                                }
                            }
                        }.start();
                    } else
                        onLoadAdxEvent.onLoader(false);
                }
            }.execute();
        } else if (onLoadAdxEvent != null) {
            onLoadAdxEvent.onLoader(true);
        }
    }

    /**
     * Returns the enabled entries for screen, sorted by ascending getIndex. Example: entries with
     * index 2, 0 and 1 for one screen come back in the order 0, 1, 2, so position 0 is tried
     * first. If OviAdxLoaded is null the loop throws and an empty list is returned; if sorting
     * throws, the filtered list comes back unsorted.
     */
    public static ArrayList<Adx> getAdxByScreen(String screen) {
        ArrayList<Adx> adxes = new ArrayList<>();
        try {
            for (Adx a : OviAdxLoaded) {
                if (a.getScreen().equals(screen) && a.getEnable())
                    adxes.add(a);
            }
            Collections.sort(adxes, new Comparator<Adx>() {
                @Override
                public int compare(Adx adx, Adx t1) {
                    return adx.getIndex().compareTo(t1.getIndex());
                }
            });
        } catch (Exception e) {
        }
        return adxes;
    }

    /**
     * Base64 with the DEFAULT flag over the platform default charset; decode reverses it with the
     * same flag and charset.
     */
    public static String encode(String data) {
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
    }

    //Load Interstitial
    public void loadInterstitial(final Context mContext, final String screen, final int index) {
        // Loads the interstitial at position index of the screen's list. On failure it moves to
        // the next position until the list runs out, and then it stops with no notice. Only
        // facebook and admob entries start a load.
        loadAdx(new TeamAdxManager.OnLoadAdxEvent() {
            @Override
            public void onLoader(boolean loaded) {
                if (!loaded) return;
                ArrayList<Adx> adxes = getAdxByScreen(screen);
                TeamPrinter.e("adxes", adxes.size());
                if (index > (adxes.size() - 1)) {
                    TeamPrinter.e("loadInterstitial", "index > adxes.size() - 1");
                    return;
                }

                listenAdx(screen, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        unlistenAction(this);
                        AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                        // The helper that loaded is kept and the other field is cleared, so
                        // showInterstitial uses the one that succeeded.
                        if (payload != null && payload.getAdxState() == AdxEvent.AdxState.Loaded) {
                            TeamPrinter.e("onReceive", "đã load " + payload.getAdxNet());
                            switch (payload.getAdxNet()) {
                                case admob:
                                    facebookAdx = null;
                                    break;
                                case facebook:
                                    admobAdx = null;
                                    break;
                            }
                        } else {
                            // Any other state clears both helpers before trying the next entry, so
                            // a failed helper is never shown.
                            facebookAdx = null;
                            admobAdx = null;
                            TeamPrinter.e("onReceive", "Load Lại", (index + 1));
                            loadInterstitial(mContext, screen, index + 1);
                        }
                    }
                });
                Adx adx = adxes.get(index);
                if (adx != null && adx.getEnable())
                    switch (adx.getNetwork()) {
                        case FACEBOOK: {
                            facebookAdx = new FacebookAdx();
                            facebookAdx.loadInterstitial(mContext, screen, adx.getId());
                            break;
                        }
                        case ADMOB: {
                            admobAdx = new AdmobAdx();
                            admobAdx.loadInterstitial(mContext, screen, adx.getId());
                        }
                    }
            }
        });
    }

    //Load AdxReward
    public void loadReward(final Context context, final String screen, final int index) {
        // Loads a rewarded ad through AdmobAdx for every entry, whatever its network, and retries
        // at index + 1 when the broadcast is not Loaded.
        loadAdx(new TeamAdxManager.OnLoadAdxEvent() {
            @Override
            public void onLoader(boolean loaded) {
                if (!loaded) {
                    // With no list, a Reward event with state Null is broadcast, so a showReward
                    // receiver already listening on the screen reports false.
                    sendAdxAction(context, screen, new AdxEvent(AdxEvent.AdxFormat.Reward, AdxEvent.AdxState.Null, AdxEvent.AdxNet.admob));
                    return;
                }
                ArrayList<Adx> adxes = getAdxByScreen(screen);
                TeamPrinter.e("adxes", adxes.size());
                // Past the end of the list the chain stops with no broadcast.
                if (index > (adxes.size() - 1)) {
                    TeamPrinter.e("loadInterstitial", "index > adxes.size() - 1");
                    return;
                }

                listenAdx(screen, new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        unlistenAction(this);
                        AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                        TeamPrinter.e("onReceive", payload.toString());
                        if (payload != null && payload.getAdxState() == AdxEvent.AdxState.Loaded) {
                            TeamPrinter.e("onReceive", "đã load " + payload.getAdxNet(), admobAdx.getRewardedVideoAd().isLoaded());
                        } else {
                            TeamPrinter.e("onReceive", "Load Lại", (index + 1));
                            loadReward(context, screen, index + 1);
                        }
                    }
                });

                Adx adx = adxes.get(index);
                if (adx != null && adx.getEnable()) {
                    admobAdx = new AdmobAdx();
                    admobAdx.loadReward(context, screen, adx.getId());
                }
            }
        });
    }

    //Phải load trước
    public void showReward(final OnShowRewardLoaded onShowRewardLoaded, String screen) {
        // Needs an earlier loadReward that set admobAdx. The receiver stays registered until Done,
        // Dismiss or Null arrives and ignores other states such as Loaded. Done reports true and
        // the other two report false.
        if (admobAdx.getRewardedVideoAd().isLoaded()) {
            listenAdx(screen, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                    TeamPrinter.e("onReceive", payload.toString());
                    switch (payload.getAdxState()) {
                        case Done:
                            onShowRewardLoaded.onShowRewardLoaded(true);
                            unlistenAction(this);
                            break;
                        case Dismiss:
                            onShowRewardLoaded.onShowRewardLoaded(false);
                            unlistenAction(this);
                            break;
                        case Null:
                            onShowRewardLoaded.onShowRewardLoaded(false);
                            unlistenAction(this);
                            break;
                    }
                }
            });
            // The receiver is registered before the ad is shown, so no result broadcast is missed.
            admobAdx.showReward();
        } else onShowRewardLoaded.onShowRewardLoaded(false);
    }

    public FacebookAdx getFacebookAdx() {
        return facebookAdx;
    }

    public AdmobAdx getAdmobAdx() {
        return admobAdx;
    }

    //Phải load trước
    public void showInterstitial(final OnShowInterLoaded show) {
        // Facebook is checked first. Each helper is shown once and then cleared, so a second call
        // without a new load reports false.
        if (facebookAdx != null) {
            facebookAdx.showInterstitialAdLoaded();
            if (show != null)
                show.onShowInterLoaded(true);
            facebookAdx = null;
            return;
        }

        if (admobAdx != null) {
            admobAdx.showInterstitialAdLoaded();
            if (show != null)
                show.onShowInterLoaded(true);
            admobAdx = null;
            return;
        }

        if (show != null)
            show.onShowInterLoaded(false);
        return;
    }


    /**
     * Same flow as showNative for full-screen entries; an exception here is swallowed and no
     * fallback ad is shown.
     */
    public void showInterstitial(final Context context, final String screen, final int index, Adx adx, final LinearLayout layoutAdx) {
        try {
            listenAdx(screen, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    unlistenAction(this);
                    AdxEvent payload = (AdxEvent) intent.getSerializableExtra(screen);
                    if (payload.getAdxState().equals(AdxEvent.AdxState.Error))
                        showAdx(context, screen, index + 1, layoutAdx);
                }
            });
            if (adx != null && !adx.getEnable())
                showAdx(context, screen, index + 1, layoutAdx);

            switch (adx.getNetwork()) {
                case FACEBOOK: {
                    new FacebookAdx().showInterstitial(context, screen, adx.getId());
                    break;
                }
                case ADMOB: {
                    new AdmobAdx().showInterstitial(context, screen, adx.getId());
                    break;
                }
                case CROSS: {
                    CrossAdx.showInterstitial(context, screen);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Callback from loadAdx; true means the ad list is in memory.
     */
    public interface OnLoadAdxEvent {
        public void onLoader(boolean loaded);
    }

    /**
     * Reports whether a rewarded ad reached Done; false covers a dismiss, a Null state or no
     * loaded ad.
     */
    public interface OnShowRewardLoaded {
        public void onShowRewardLoaded(boolean showed);
    }

    /**
     * Reports whether showInterstitial had a loaded helper to show.
     */
    public interface OnShowInterLoaded {
        public void onShowInterLoaded(boolean showed);
    }

    public TeamAdxManager(Context context) {
        this.context = context;
    }

    /**
     * Records and publishes one ad event for a screen. The counter under action_STATE is read and
     * written back plus one, which feeds show's click-rate check. The same name is logged as a
     * Facebook app event, and then the payload goes out as a broadcast whose action and extra key
     * are both the screen name.
     */
    public static void sendAdxAction(Context mContext, String action, AdxEvent payload) {
        String keyCount = action + "_" + payload.getAdxState().name();
        int count = MyCache.getIntValueByName(mContext, keyCount);
        MyCache.putIntValueByName(mContext, keyCount, count + 1);

        event(mContext, action + "_" + payload.getAdxState().name());
        TeamPrinter.e(payload.toString());
        switch (payload.getAdxState()) {
            default: {
                Intent intent = new Intent();
                intent.setAction(action);
                // Setting the package limits delivery to receivers in this app.
                intent.setPackage(mContext.getPackageName());
                intent.putExtra(action, payload);
                mContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Holds only the receiver registered last: each listenAdx call replaces it, and receivers
     * unregister themselves with their own reference.
     */
    public BroadcastReceiver mBroadcastReceiver;

    //Register Broadcast Receiver
    public void listenAdx(String action, BroadcastReceiver broadcastReceiver) {
        // Registration uses the constructor's context. An IllegalArgumentException is printed and
        // the receiver is left unregistered.
        try {
            this.mBroadcastReceiver = broadcastReceiver;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            // On API 33 and up the receiver is registered as not exported, so only broadcasts from
            // inside the app reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.registerReceiver(this.mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                context.registerReceiver(this.mBroadcastReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered. It is printed
     * and ignored, so a second unregister does nothing more.
     */
    public void unlistenAction(BroadcastReceiver broadcastReceiver) {
        try {
            context.unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new AppEventsLogger on each call and logs the event name with no parameters.
     */
    public static void event(final Context context, final String event) {
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        TeamPrinter.e("event", event);
        logger.logEvent(event);
    }
}
