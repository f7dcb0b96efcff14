/*
 * Follows a button theme from the theme grid to its preview and out through the ad screen. Picking
 * the second thumbnail must save its answer and reject images. The preview must show them over the
 * default background while the ringtone plays, and it vibrates only when vibrate is on. The action
 * button must turn inCall on, and back must lead to the ad screen, which must finish by itself.
 * startHost is the setup shared with SelectBackgroundActivityTest.
 */
package com.studio.phonecolor.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.GridView;

import com.facebook.internal.FacebookInitProvider;
import com.studio.phonecolor.v2.ads.BackFromPreviewActivity;

import java.nio.file.Paths;

import kotlin.Lazy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import prefs.PreferenceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /**
     * Prepares what the preview and ad screens use: a playable default ringtone, the init provider
     * under its authority, and the stub server on port 8089 serving stubs/server/data. The caller
     * must stop the returned server.
     */
    static StubServer startHost() throws Exception {
        // The shadow media player plays a source only after media info has been registered for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_RINGTONE_URI), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.app.colorphone.FacebookInitProvider");
        return StubServer.start(8089, Paths.get("stubs/server/data"));
    }

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void chosenButtonThemeIsPreviewedAppliedAndLeftThroughAd() throws Exception {
        server = startHost();
        ThemeActivity themes = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertNull(themes.getSupportActionBar());
        GridView grid = themes.binding.rcvcall;
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is btnthumb/1.png, so the chosen set is call/c1.
        assertEquals("btnthumb/1.png", grid.getAdapter().getItem(1));
        grid.performItemClick(null, 1, 1);
        PreferenceStore.init(app);
        // For btnthumb/1.png, the text between the last slash and the last dot is 1, which gives
        // call/c1/0.png and call/c1/1.png.
        assertEquals("file:///android_asset/call/c1/0.png", PreferenceStore.preferences.getString("CallGreen", null));
        assertEquals("file:///android_asset/call/c1/1.png", PreferenceStore.preferences.getString("CallRed", null));
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());

        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // vibrate is set before the preview opens, so it applies from the start.
        PreferenceStore.editor.putBoolean("vibrate", true).commit();
        PreviewActivity shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertNull(shown.getSupportActionBar());
        assertEquals("file:///android_asset/call/c1/0.png", CallActivityTest.model(shown.binding.answerButton));
        assertEquals("file:///android_asset/call/c1/1.png", CallActivityTest.model(shown.binding.rejectButton));
        // No background was saved in this test, and the expected image is theme/bg2.png.
        assertEquals("file:///android_asset/theme/bg2.png", CallActivityTest.model(shown.binding.backgroundImage));
        // The ringtone player is a Kotlin lazy property, so it is reached through its delegate
        // field to check that it plays.
        assertTrue(((Lazy<MediaPlayer>) ReflectionHelpers.getField(shown, "ringtonePlayer$delegate")).getValue().isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        // inCall is turned off first, so that the click's effect can be seen.
        PreferenceStore.editor.putBoolean("inCall", false).commit();
        shown.binding.actionButton.performClick();
        assertTrue(PreferenceStore.preferences.getBoolean("inCall", false));
        assertTrue(shown.isFinishing());

        // With vibrate off and the vibrator reset, a second preview must not vibrate.
        PreferenceStore.editor.putBoolean("vibrate", false).commit();
        vibrator.cancel();
        shown = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        assertFalse(shadowOf(vibrator).isVibrating());
        // Back must close the preview and start the ad screen.
        shown.onBackPressed();
        assertTrue(shown.isFinishing());
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(BackFromPreviewActivity.class.getName(), back.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(BackFromPreviewActivity.class, back).setup().get();
        // Same wait as in the grid test: up to 100 rounds of idling plus a 50 ms sleep, 5 s in
        // all.
        for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(ad.isFinishing());
    }
}
