/*
 * Tests the app-open ad manager found among the application's activity lifecycle callbacks.
 * Returning to the foreground should show the loaded ad and load another, at most once every ten
 * seconds and never while AppBase.appOpenDisabled is set. setUp registers the process lifecycle
 * initializer so that ProcessLifecycleOwner reports foreground changes, finds the manager, and
 * starts a screen. tearDown removes the manager as an observer and clears the flag, since the
 * owner is shared and the flag is static.
 */
package core.app;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.studio.screens.success.SetSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import adformat.OpenAd;
import app.AppBase;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "core.app") // its System.currentTimeMillis follows the looper clock
public class AppOpenManagerTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private AppOpenManager manager;
    private ActivityController<SetSuccessActivity> screen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, app.getPackageName() + ".lifecycle-process");
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        // The manager stays null if no AppOpenManager is registered.
        for (Object c : callbacks) if (c instanceof AppOpenManager) manager = (AppOpenManager) c;
        screen = Robolectric.buildActivity(SetSuccessActivity.class).setup();
        looper.idle();
    }

    @After
    public void tearDown() {
        screen.pause().stop();
        looper.idleFor(Duration.ofSeconds(1));
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        AppBase.appOpenDisabled = false;
    }

    private void foreground() {
        screen.pause().stop();
        // ProcessLifecycleOwner reports the app stopped only after a short delay, so one second of
        // looper time lets that fire before the restart.
        looper.idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
    }

    @Test
    public void foregroundLoadsAnAdThenShowsItAndLoadsTheNext() {
        OpenAd first = manager.appOpenAd;
        assertNotNull(first);
        // A lastShowTime of -1 means no ad has been shown yet.
        assertEquals(-1, manager.lastShowTime);
        foreground();
        boolean showing = false;
        // Runs one task at a time, at most 50, sampling isShowingAd after each so the brief show
        // is caught. It stops once a new ad replaces the first.
        for (int i = 0; i < 50 && (manager.appOpenAd == null || manager.appOpenAd == first); i++) {
            looper.runOneTask();
            showing |= AppOpenManager.isShowingAd;
        }
        assertTrue(showing);
        assertFalse(AppOpenManager.isShowingAd);
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
        assertNotEquals(-1, manager.lastShowTime);
    }

    @Test
    public void showsAtMostEveryTenSecondsAndNotWhileDisabled() {
        foreground();
        looper.idle();
        long shown = manager.lastShowTime;
        OpenAd next = manager.appOpenAd;
        assertNotEquals(-1, shown);
        // A second return within ten seconds changes neither the show time nor the loaded ad.
        foreground();
        looper.idle();
        assertEquals(shown, manager.lastShowTime);
        assertSame(next, manager.appOpenAd);
        // After ten seconds of looper time a show is due, but the disabled flag blocks it. Once
        // the flag is cleared the ad shows, at least 10000 ms after the first.
        looper.idleFor(Duration.ofSeconds(10));
        AppBase.appOpenDisabled = true;
        foreground();
        looper.idle();
        assertEquals(shown, manager.lastShowTime);
        AppBase.appOpenDisabled = false;
        foreground();
        looper.idle();
        assertTrue(manager.lastShowTime >= shown + 10000);
        assertNotSame(next, manager.appOpenAd);
    }
}
