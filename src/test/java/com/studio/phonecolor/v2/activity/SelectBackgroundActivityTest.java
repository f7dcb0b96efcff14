/*
 * Covers the two ways a background is chosen: a tap on a bundled theme in the grid, and a picture
 * returned by the gallery picker. The grid path is followed through the ad screen to the preview,
 * which must show the image, play and vibrate, and then store the choice as the one for all calls.
 * The picker path fakes the content provider with cursors. It checks a cancelled pick, a readable
 * picture saved to a file and sent on for preview, and three cases that are refused with a
 * no_image toast and a closed screen.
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
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.GridView;

import com.colorphone.callcolor.app.phone.smooth.dialer.call.colorcall.flash.screen.R;
import com.studio.phonecolor.v2.ads.GoToPreviewBackgroundActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import prefs.PreferenceStore;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelectBackgroundActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the grid test starts a server; the After hook stops it when one is set.
     */
    private StubServer server;

    @After
    public void stop() {
        // The field is null when a test started no server.
        if (server != null) server.stop();
    }

    @Test
    public void gridChoiceIsPreviewedAfterAdAndSetForAll() throws Exception {
        // Reuses the ringtone, provider and stub-server setup from ThemeActivityTest.
        server = ThemeActivityTest.startHost();
        SelectBackgroundActivity select = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        assertNull(select.getSupportActionBar());
        GridView grid = select.binding.rcvcall;
        // Three bundled backgrounds are expected, and position 0 is theme/bg1.png.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        PreferenceStore.init(app);
        assertEquals("file:///android_asset/theme/bg1.png", PreferenceStore.preferences.getString("bgTheme", null));
        // A tap on the grid finishes the picker at once.
        assertTrue(select.isFinishing());

        Intent go = shadowOf(app).getNextStartedActivity();
        assertEquals(GoToPreviewBackgroundActivity.class.getName(), go.getComponent().getClassName());
        Activity ad = Robolectric.buildActivity(GoToPreviewBackgroundActivity.class, go).setup().get();
        // The ad screen may finish only after asynchronous work, so this loop idles the looper and
        // sleeps, for at most 100 × 50 ms = 5 s.
        for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Once the ad closes, the next started screen must be the preview carrying the same URI.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(PreviewBackgroundActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Uri.parse("file:///android_asset/theme/bg1.png"), preview.getParcelableExtra("OffLineUri"));

        PreviewBackgroundActivity shown = Robolectric.buildActivity(PreviewBackgroundActivity.class, preview).setup().get();
        assertNull(shown.getSupportActionBar());
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        assertEquals("file:///android_asset/theme/bg1.png", CallActivityTest.model(shown.binding.themeBG));
        // The preview must play the ringtone and vibrate the way an incoming call does.
        assertTrue(shown.getMediaPlayer().isPlaying());
        assertTrue(shadowOf(vibrator).isVibrating());
        // Set for all must copy bgTheme into bgThemePath, close the preview and stop the
        // vibration.
        shown.binding.btnSetForAll.performClick();
        assertEquals("file:///android_asset/theme/bg1.png", PreferenceStore.preferences.getString("bgThemePath", null));
        assertTrue(shown.isFinishing());
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureIsSavedAndPreviewedOrRefused() throws Exception {
        // Writes a real 4×4 PNG, and native graphics mode makes the bitmaps real, so the picked
        // file can be decoded.
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri picked = Uri.parse("content://gallery/images/7");
        // Any query on the picked URI gets a cursor whose _data column, index 0, holds the file's
        // path; every other column reports -1.
        shadowOf(app.getContentResolver()).setCursor(picked, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String column) { return "_data".equals(column) ? 0 : -1; }
            public String getString(int column) { return picture.getPath(); }
            public void close() { }
        });
        SelectBackgroundActivity select = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        // The toolbar action must start the gallery pick with request code 20.
        select.binding.toolbar.actionButton.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(20, pick.requestCode);
        // A cancelled pick leaves the picker open.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertFalse(select.isFinishing());

        // A good pick must store a file URI pointing to a non-empty file, pass it to the ad screen
        // as OffLineUri, and close with RESULT_OK.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        PreferenceStore.init(app);
        Uri saved = Uri.parse(PreferenceStore.preferences.getString("bgTheme", null));
        assertTrue(new File(saved.getPath()).length() > 0);
        Intent go = shadowOf(app).getNextStartedActivity();
        assertEquals(GoToPreviewBackgroundActivity.class.getName(), go.getComponent().getClassName());
        assertEquals(saved, go.getParcelableExtra("OffLineUri"));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        select = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
        // The resolver has no cursor for this URI, so the picker must toast no_image and close
        // with RESULT_CANCELED.
        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://none/7")));
        assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // A provider that gives no row, or a path that is no picture, is refused the same way.
        MatrixCursor noRow = new MatrixCursor(new String[]{"_data"});
        // This cursor has a row, but its path names a file that was never written.
        MatrixCursor noPicture = new MatrixCursor(new String[]{"_data"});
        noPicture.addRow(new Object[]{new File(app.getCacheDir(), "gone.jpg").getPath()});
        for (MatrixCursor rows : new MatrixCursor[]{noRow, noPicture}) {
            Uri uri = Uri.parse("content://cloud/" + rows.getCount());
            // The shadow resolver takes a BaseCursor, so this wrapper forwards each call to the
            // MatrixCursor.
            shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
                public boolean moveToFirst() { return rows.moveToFirst(); }
                public int getColumnIndex(String column) { return rows.getColumnIndex(column); }
                public String getString(int column) { return rows.getString(column); }
                public void close() { rows.close(); }
            });
            // Each case needs a fresh picker, because every refusal finishes it.
            select = Robolectric.buildActivity(SelectBackgroundActivity.class).setup().get();
            shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
            assertEquals(app.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
            assertTrue(select.isFinishing());
        }
    }
}
