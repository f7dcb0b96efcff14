/*
 * Checks that AcceptCallActivity, launched with the new-task, exclude-from-recents and clear-task
 * flags, answers a call during onCreate alone. It does so by dispatching exactly one headset-hook
 * press, a down and an up event, through AudioManager, and then finishing.
 */
package com.studio.screens.IncomingCallScreen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AcceptCallActivityTest {
    @Test
    public void answersWithHeadsetHookAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AcceptCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A non-null resolve shows the activity is declared so that an intent with these flags can
        // start it.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // Only create() runs, so both the key events and the finish must come from onCreate.
        AcceptCallActivity activity = Robolectric.buildActivity(AcceptCallActivity.class, intent).create().get();
        List<KeyEvent> keys = shadowOf((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.ACTION_DOWN, keys.get(0).getAction());
        assertEquals(KeyEvent.ACTION_UP, keys.get(1).getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, keys.get(0).getKeyCode());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, keys.get(1).getKeyCode());
        assertTrue(activity.isFinishing());
    }
}
