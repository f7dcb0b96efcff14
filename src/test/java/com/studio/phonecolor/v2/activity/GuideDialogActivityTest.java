/*
 * Checks four ways the guide dialog closes: a touch on its close area, a click on its close image,
 * a local ACTION_CLOSE_PERMISSION broadcast, and an eight-second timeout. Each case opens a fresh
 * dialog through open, which first asserts that the dialog is still up.
 */
package com.studio.phonecolor.v2.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogActivityTest {

    private GuideDialogActivity open() {
        GuideDialogActivity dialog = Robolectric.buildActivity(GuideDialogActivity.class).setup().get();
        assertFalse(dialog.isFinishing());
        return dialog;
    }

    @Test
    public void dialogClosesOnTouchCloseButtonBroadcastOrAfterEightSeconds() {
        GuideDialogActivity dialog = open();
        // A bare ACTION_DOWN at (5, 5) is enough; no up event follows.
        dialog.binding.closeLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(dialog.isFinishing());

        dialog = open();
        dialog.binding.closeImg.performClick();
        assertTrue(dialog.isFinishing());

        dialog = open();
        LocalBroadcastManager.getInstance(dialog).sendBroadcast(new Intent("ACTION_CLOSE_PERMISSION"));
        // Local broadcasts are delivered through the main looper, so it must be idled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());

        // The time is taken before the dialog opens, so its timer starts no earlier; idling to
        // created + 7900 ms stays under eight seconds, and the next 200 ms crosses it.
        long created = SystemClock.uptimeMillis();
        dialog = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 7900 - SystemClock.uptimeMillis()));
        assertFalse(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(dialog.isFinishing());
    }
}
