/*
 * Exercises the settings screen: its notification switch, rate and policy links and back button,
 * plus the call-screen switch reached from the main screen. While the call screen is off, a
 * ringing broadcast must start no call service. The first test needs a Facebook init provider
 * registered and a local stub server on port 8089 while the screen builds. The second test moves
 * MainActivity and SettingActivity through pause and resume together. click() idles after each
 * click so started activities and toasts exist when checked.
 */
package com.studio.screens.setting;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.app.colorphone.R;
import com.facebook.internal.FacebookInitProvider;
import com.orhanobut.hawk.Hawk;
import com.studio.screens.MainScreen.MainActivity;
import com.studio.service.CallReceivedService;
import com.studio.service.CallReceivedServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private void click(SettingActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchesLinksAdSlotAndBack() throws Exception {
        // Registers the Facebook init provider under the app's authority before the screen is
        // built.
        Robolectric.setupContentProvider(FacebookInitProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".FacebookInitProvider");
        Hawk.put("NOTIFICATION_STATUS", true);
        // The server runs only while the screen builds and polls, and the finally block stops it
        // even if setup throws.
        StubServer server = StubServer.start(8089, Paths.get("stubs/server/data"));
        SettingActivity a;
        try {
            a = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // Waits at most 100 times 20 ms for mainLayout to gain a child view.
            for (int i = 0; i < 100 && a.mainLayout.getChildCount() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop();
        }
        assertTrue(a.mainLayout.getChildCount() > 0);

        // The switch starts from the stored true, and toggling writes false to Hawk at once, with
        // no idle needed.
        assertTrue(a.swNotice.isChecked());
        a.swNotice.toggle();
        assertFalse(Hawk.get("NOTIFICATION_STATUS", true));

        click(a, R.id.txt_rate_app);
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + a.getPackageName(), rate.getDataString());
        click(a, R.id.policy);
        Intent policy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertTrue(policy.getDataString().startsWith("https://"));
        // From here on, a start with no matching activity fails, so the repeated rate click yields
        // a "No application can handle" toast instead of a started intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(a, R.id.txt_rate_app);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle"));

        click(a, R.id.btnBack);
        assertTrue(a.isFinishing());
    }

    @Test
    public void callScreenSwitchTurnsTheCallThemeOffAndOnAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Hawk.put("url", CallReceivedServiceTest.VIDEO);
        Hawk.put("type", "video");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The switch starts checked, so the first pass turns the call theme off and the second
        // turns it back on.
        for (boolean on : new boolean[]{false, true}) {
            main.get().findViewById(R.id.ic_settings).performClick();
            Intent open;
            // Skips any other activities started from the main screen until the SettingActivity
            // intent comes up.
            do open = shadowOf(app).getNextStartedActivity(); while (!open.getComponent().getClassName().equals(SettingActivity.class.getName()));
            // The main screen is paused while settings is open and resumed after back, in the
            // order a user would cause.
            main.pause();
            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
            assertEquals(!on, settings.swt.isChecked());
            settings.swt.toggle();
            click(settings, R.id.btnBack);
            main.resume();
            while (shadowOf(app).getNextStartedService() != null) ;
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550100"));
            shadowOf(Looper.getMainLooper()).idle();
            Intent call = shadowOf(app).getNextStartedService();
            // With the theme on, the started service attaches its overlay. With it off, no service
            // is started.
            if (on) {
                assertTrue(Robolectric.buildService(CallReceivedService.class, call).create().startCommand(0, 1).get().mOverlay.isAttachedToWindow());
            } else {
                assertNull(call);
            }
        }
    }
}
