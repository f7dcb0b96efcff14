/*
 * Opens IncomingCallActivity for the number 5550100, with the contacts authority answered by
 * CallReceivedServiceTest.Contacts and the Hawk key "url" pointing at one of that test's files.
 * The tests check the number and the name Ann on screen and which view shows the background. Back
 * must leave the screen open, while accept and deny close it. A contacts query that throws
 * SecurityException must still leave working buttons, and a phone-state broadcast with the idle
 * state must finish it.
 */
package com.studio.screens.IncomingCallScreen;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.orhanobut.hawk.Hawk;
import com.studio.service.CallReceivedServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IncomingCallActivity open() {
        return open(CallReceivedServiceTest.VIDEO);
    }

    private IncomingCallActivity open(String url) {
        // Both providers are registered before every build, the init provider under its
        // package-based authority.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new CallReceivedServiceTest.Contacts());
        // The screen reads its background path from this key; a video path plays in videoview,
        // while a picture shows in imgBackground with videoview gone.
        Hawk.put("url", url);
        Intent intent = new Intent(app, IncomingCallActivity.class).putExtra("phone_number", "5550100");
        return Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void showsThemeAndCallerAndItsButtonsCloseIt() {
        IncomingCallActivity activity = open();
        assertEquals("5550100", activity.tvPhone.getText().toString());
        assertEquals("Ann", activity.tvName.getText().toString());
        assertNull(activity.getSupportActionBar());
        assertEquals(View.VISIBLE, activity.videoview.getVisibility());
        assertEquals(Uri.fromFile(new File(CallReceivedServiceTest.VIDEO)).toString(), shadowOf(activity.videoview).getVideoURIString());
        // Back is expected to be ignored, so only a button or the end of the call closes the
        // screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.imgAccept.performClick();
        assertTrue(activity.isFinishing());
        activity = open(CallReceivedServiceTest.PICTURE);
        assertEquals(View.GONE, activity.videoview.getVisibility());
        assertNotNull(activity.imgBackground.getDrawable());
        activity.imgDeny.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void buttonsStillCloseItWhenTheContactLookupIsDenied() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        // This query throws the SecurityException raised when READ_CONTACTS is missing; the number
        // must still show and deny must still finish.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new CallReceivedServiceTest.Contacts() {
            @Override
            public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
                throw new SecurityException("Permission Denial: requires android.permission.READ_CONTACTS");
            }
        });
        Intent intent = new Intent(app, IncomingCallActivity.class).putExtra("phone_number", "5550100");
        IncomingCallActivity activity = Robolectric.buildActivity(IncomingCallActivity.class, intent).setup().get();
        assertEquals("5550100", activity.tvPhone.getText().toString());
        activity.imgDeny.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void callEndClosesIt() {
        IncomingCallActivity activity = open();
        // The broadcast reaches the activity's receiver only once the main looper is idled below,
        // and an idle state must finish the screen.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
