/*
 * Drives TeamAdxManager and the screens built on it under Robolectric, against StubServer on port
 * 8089 with AsyncTasks run inline. Ad lists come from the server or from adx_json in MyCache.
 * Per-screen counters in MyCache, under keys such as w_Error, c_AdClick, i_Loaded and i_Dismiss,
 * are both seeded and asserted on. The cases cover walking a list past errors, skipping capped or
 * foreign-package entries, full-screen and reward ads, splash, gift and cross screens, an
 * unparsable list page and a late list.
 */
package team.v2.remote;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import plugin.code.R;
import stubserver.StubServer;
import team.v2.adx.CrossAdx;
import team.v2.obj.MyCache;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamAdxManagerTest {
    /**
     * Ad entries per screen in the lenient, unquoted form kept under adx_json. The replace gives
     * every entry except screen p's the app package used below. The expected order follows index:
     * w tries an empty-id Facebook native before an AdMob banner, i a Facebook full-screen before
     * an AdMob one, and r an empty-id reward before one with an id.
     */
    private static final String LIST = ("[{screen:w,index:1,enable:true,network:admob,format:banner,id:u,pk:P},"
            + "{screen:w,index:0,enable:true,network:facebook,format:native,id:'',pk:P},"
            + "{screen:c,index:0,enable:true,network:admob,format:native,id:u,pk:P},"
            + "{screen:p,index:0,enable:true,network:admob,format:native,id:u,pk:other.app},"
            + "{screen:i,index:0,enable:true,network:facebook,format:full,id:f,pk:P},"
            + "{screen:i,index:1,enable:true,network:admob,format:full,id:a,pk:P},"
            + "{screen:r,index:0,enable:true,network:admob,format:reward,id:'',pk:P},"
            + "{screen:r,index:1,enable:true,network:admob,format:reward,id:u,pk:P}]").replace(":P}", ":com.app.colorphone}");
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Both are static and outlive a test, so clearing them makes each test fetch its ad list
        // and cross list afresh.
        TeamAdxManager.OviAdxLoaded = null;
        CrossAdx.CROSS_LOAD = null;
        // AsyncTasks in line: each showAdx reloads CrossAdx.CROSS_LOAD in the background while it may show a cross ad
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the manifest provider that starts the Facebook SDK (Robolectric starts no providers)
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.app.colorphone.FacebookInitProvider");
        // Tests that stop the server or swap its data start it again on this same port.
        server = StubServer.start(8089, Paths.get("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the main looper and sleeps 25 ms per round, for at most 200 rounds (about five
     * seconds), then fails if done still does not hold.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void giftScreenShowsTheServerListAdThenTheCachedListWhenTheServerIsDown() throws Exception {
        TeamGiftCustom.start(app, "present_home", "Loading");
        // Under Robolectric, start only records the intent; building the activity from it runs
        // create, start and resume.
        TeamGiftCustom gift = Robolectric.buildActivity(TeamGiftCustom.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> gift.findViewById(R.id.layout_adx).getVisibility() == View.VISIBLE);
        TextView title = gift.findViewById(R.id.frame_adx).findViewById(R.id.native_ad_title);
        View media = gift.findViewById(R.id.native_ad_media), screen = gift.getWindow().getDecorView();
        // Runs the main-looper tasks due within 100 ms, so the native ad is laid out before its
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        media.getLocationInWindow(at);
        assertTrue(title.length() > 0 && title.getWidth() > 0);
        // The media view's right edge must stay inside the window, and its top must lie above the
        // window's bottom.
        assertTrue(media.getWidth() > 0 && at[0] + media.getWidth() <= screen.getWidth() && at[1] < screen.getHeight());
        assertEquals(View.GONE, gift.findViewById(R.id.layout_load_config).getVisibility());
        // The list fetched from the server must now sit in adx_json; the second half of this test
        // depends on it.
        assertTrue(MyCache.getStringValueByName(app, "adx_json").contains("present_preview"));

        server.stop();
        // With the server down and the in-memory list cleared, present_preview can only come from
        // the cached adx_json.
        TeamAdxManager.OviAdxLoaded = null;
        LinearLayout box = new LinearLayout(gift);
        new TeamAdxManager(gift).showAdx(gift, "present_preview", 0, box);
        waitFor(() -> box.getChildAt(0) instanceof AdView && ((ViewGroup) box.getChildAt(0)).getChildCount() == 1);
    }

    @Test
    public void walksTheListOnErrorsAndSkipsOverTheClickCapOrOtherPackages() throws Exception {
        // Seeds adx_json so that screens w, c, p, i and r are read from LIST.
        MyCache.putStringValueByName(app, "adx_json", LIST);
        TeamGiftCustom.start(app, "w");
        TeamGiftCustom gift = Robolectric.buildActivity(TeamGiftCustom.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup frame = gift.findViewById(R.id.frame_adx);
        // Index 0, the Facebook native with an empty id, fails and counts one w_Error; the AdMob
        // banner at index 1 then ends up as the frame's only child.
        waitFor(() -> frame.getChildAt(0) instanceof AdView && ((ViewGroup) frame.getChildAt(0)).getChildCount() == 1);
        assertEquals(1, frame.getChildCount());
        assertEquals(1, MyCache.getIntValueByName(app, "w_Error"));

        // Three stored clicks, with 200 loads, must keep c from showing anything. p must show
        // nothing because its one entry names another package. Each counts an error.
        MyCache.putIntValueByName(app, "c_AdClick", 3);
        MyCache.putIntValueByName(app, "c_Loaded", 200);
        LinearLayout c = new LinearLayout(gift), p = new LinearLayout(gift);
        TeamAdxManager manager = new TeamAdxManager(gift);
        manager.showAdx(gift, "c", 0, c);
        manager.showAdx(gift, "p", 0, p);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, c.getChildCount() + p.getChildCount());
        assertTrue(MyCache.getIntValueByName(app, "c_Error") > 0 && MyCache.getIntValueByName(app, "p_Error") > 0);
        MyCache.putIntValueByName(app, "c_AdClick", 2);
        manager.showAdx(gift, "c", 0, c);
        waitFor(() -> c.getChildAt(0) instanceof AdView);
    }

    @Test
    public void loadsAndShowsInterstitialAndRewardedAds() throws Exception {
        MyCache.putStringValueByName(app, "adx_json", LIST);
        TeamAdxManager manager = new TeamAdxManager(app);
        boolean[] shown = new boolean[1];
        manager.loadInterstitial(app, "i", 0);
        waitFor(() -> MyCache.getIntValueByName(app, "i_Loaded") > 0);
        // Exactly one load is counted, so loading stops at the first entry that succeeds.
        assertEquals(1, MyCache.getIntValueByName(app, "i_Loaded"));
        manager.showInterstitial(s -> shown[0] = s);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown[0]);
        assertEquals(1, MyCache.getIntValueByName(app, "i_Dismiss"));

        manager.loadReward(app, "r", 0);
        waitFor(() -> MyCache.getIntValueByName(app, "r_Loaded") > 0);
        // The empty-id reward at index 0 fails once before index 1 loads.
        assertEquals(1, MyCache.getIntValueByName(app, "r_Error"));
        List<Boolean> rewarded = new ArrayList<>();
        manager.showReward(rewarded::add, "r");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, rewarded.get(0));
    }

    @Test
    public void splashGiftAndCrossPromotionScreens() throws Exception {
        TeamSplashActivity.startAdSplash(app, "splash");
        TeamSplashActivity splash = Robolectric.buildActivity(TeamSplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> MyCache.getIntValueByName(app, "splash_Loaded") > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once its ad has loaded, the splash closes within one second of looper time, while the
        // gift screen below stays open.
        assertTrue(splash.isFinishing());

        TeamGiftActivity.open(app, "present_home");
        TeamGiftActivity gift = Robolectric.buildActivity(TeamGiftActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> MyCache.getIntValueByName(app, "present_home_Loaded") > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, gift.findViewById(R.id.layout_adx).getVisibility());
        assertFalse(gift.isFinishing());

        // The inline AsyncTasks refill CrossAdx.CROSS_LOAD; the cross screens below need both of
        // its entries.
        waitFor(() -> CrossAdx.CROSS_LOAD != null && CrossAdx.CROSS_LOAD.size() == 2);
        LinearLayout nativeBox = new LinearLayout(gift), bannerBox = new LinearLayout(gift);
        new TeamAdxManager(gift).showAdx(gift, "video_adaptor_top", 0, nativeBox);
        new TeamAdxManager(gift).showAdx(gift, "photo_adaptor_bottom", 0, bannerBox);
        nativeBox.findViewById(R.id.img_adx).performClick();
        bannerBox.findViewById(R.id.img_adx).performClick();
        // Each call takes one recorded intent, so the two asserts cover both the native click and
        // the banner click.
        assertTrue(shadowOf(gift).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.cross"));
        assertTrue(shadowOf(gift).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.cross"));
        CrossAdx.showInterstitial(gift, "cross_full");
        // showInterstitial records a start of TeamCrossFullActivity on gift, and the activity is
        // built from that intent.
        TeamCrossFullActivity full = Robolectric.buildActivity(TeamCrossFullActivity.class, shadowOf(gift).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, full.findViewById(R.id.prs_load_cross).getVisibility());
        full.findViewById(R.id.img_adx).performClick();
        Intent store = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id=com.example.cross"));
    }

    @Test
    public void aListPageThatDoesNotParseIsNotCachedSoTheNextLoadFetchesTheListAgain() throws Exception {
        server.stop();
        // Serves a truncated adx.json from a temporary folder on the same port.
        Path data = Files.createTempDirectory("sheet");
        Files.write(data.resolve("adx.json"), "[{\"screen\": \"splash\",".getBytes());
        server = StubServer.start(8089, data);
        boolean[] loaded = new boolean[2];
        new TeamAdxManager(app).loadAdx(l -> loaded[0] = l);
        shadowOf(Looper.getMainLooper()).idle();
        Files.copy(Paths.get("stubs/server/data/adx.json"), data.resolve("adx.json"), StandardCopyOption.REPLACE_EXISTING);
        new TeamAdxManager(app).loadAdx(l -> loaded[1] = l);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loaded[0]);
        // true on the second load shows that the unparsed page was not cached in place of the
        // list.
        assertTrue(loaded[1]);
    }

    @Test
    public void splashAndGiftScreensWaitPastTheCountdownForALateAdEvent() throws Exception {
        // Every AsyncTask queued while the executor is overridden lands here without running.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add); // the ad list is still loading
        TeamSplashActivity.startAdSplash(app, "splash");
        TeamSplashActivity splash = Robolectric.buildActivity(TeamSplashActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TeamGiftActivity.open(app, "present_home");
        TeamGiftActivity gift = Robolectric.buildActivity(TeamGiftActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Nine seconds pass with no ad list, and neither screen may give up and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(splash.isFinishing() || gift.isFinishing());

        // Runs a copy, since a task run here may queue another one into loads.
        new ArrayList<>(loads).forEach(Runnable::run);
        // Both screens' single loads, 1 plus 1, must arrive before the checks.
        waitFor(() -> MyCache.getIntValueByName(app, "splash_Loaded") + MyCache.getIntValueByName(app, "present_home_Loaded") == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.layout_adx).getVisibility());
        assertFalse(gift.isFinishing());
    }
}
