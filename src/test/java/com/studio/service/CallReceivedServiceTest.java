/*
 * Tests the incoming-call overlay service. A ringing broadcast should start CallReceivedService,
 * which shows a theme for the caller and tears itself down when the call ends. ring() sets the
 * fake call state, sends the phone-state broadcast and builds the started service, or returns null
 * when none was started. setUp resets shared statics, allows overlay drawing, registers fake
 * contacts and stores a video theme in Hawk, which single tests override. The Telecom shadow
 * counts accept and end calls, so tests see whether a button press reached TelecomManager.
 */
package com.studio.service;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.orhanobut.hawk.Hawk;
import com.studio.model.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTelecomManager;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallReceivedServiceTest.Telecom.class)
public class CallReceivedServiceTest {
    /**
     * Absolute paths to sample files; SettingActivityTest uses VIDEO too.
     */
    public static final String VIDEO = new File("stubs/server/data/video1.mp4").getAbsolutePath();
    public static final String PICTURE = new File("stubs/server/data/red.png").getAbsolutePath();
    private Application app;
    private TelephonyManager tm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowSettings.setCanDrawOverlays(true);
        // "com.android.contacts" is the contacts authority, so the service's phone lookups reach
        // Contacts.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
        // Tests assert that this static returns to null, so an instance left by an earlier test is
        // cleared first.
        CallReceivedService.callReceivedService = null;
        Telecom.accepted = Telecom.ended = 0;
        Hawk.put("url", VIDEO);
        Hawk.put("type", "video");
        // Setting enabled to 1 turns the theme on. noThemeOrThemeOffShowsNothing sets it to 0 or
        // deletes it.
        Hawk.put("enabled", 1);
    }

    private CallReceivedService ring(String number) {
        // Sets the TelephonyManager state as well as sending the broadcast, so state read from
        // either source agrees.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Starts the command with flags 0 and start id 1.
        return started == null ? null : Robolectric.buildService(CallReceivedService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void ringingCallShowsContactThemeWithCallerAndAcceptAndCallEndRemoveIt() {
        // A saved contact with an asset video: for 5550100 its theme and name are expected instead
        // of the stored Hawk theme.
        Contact contact = new Contact("Ann", "5550100", "7");
        contact.setPath("file:///android_asset/call/ann.mp4");
        contact.setType("assets");
        contact.save();
        CallReceivedService service = ring("5550100");
        assertTrue(service.mOverlay.isAttachedToWindow());
        assertEquals("Ann", service.name.getText().toString());
        assertEquals("5550100", service.number.getText().toString());
        assertEquals(contact.getPath(), shadowOf(service.videoview).getVideoURIString());
        // Without ANSWER_PHONE_CALLS the press must not accept. After the grant, one press accepts
        // exactly once.
        service.on.performClick();
        assertEquals(0, Telecom.accepted);
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        service.on.performClick();
        assertEquals(1, Telecom.accepted);
        // Going off-hook hides the overlay but keeps it attached. Going idle detaches it, stops
        // the service and clears the static.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertEquals(View.INVISIBLE, service.mOverlay.getVisibility());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.mOverlay.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(CallReceivedService.callReceivedService);
    }

    @Test
    public void unknownCallerGetsSavedVideoThemeAndDeclineEndsIt() {
        CallReceivedService service = ring("5550199");
        assertTrue(service.mOverlay.isAttachedToWindow());
        // 5550199 has no provider row, so the label falls back to "Caller" and the stored video
        // plays as a file URI.
        assertEquals("Caller", service.name.getText().toString());
        assertEquals(Uri.fromFile(new File(VIDEO)).toString(), shadowOf(service.videoview).getVideoURIString());
        assertEquals(View.VISIBLE, service.videoview.getVisibility());
        // After 500 ms of looper time the accept button is animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(service.on.getAnimation());
        service.off.performClick();
        assertEquals(0, Telecom.ended);
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        service.off.performClick();
        assertEquals(1, Telecom.ended);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(service.mOverlay.isAttachedToWindow());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedPictureThemeShowsItsFile() {
        Hawk.put("url", PICTURE);
        Hawk.put("type", "image");
        CallReceivedService service = ring("5550199");
        assertTrue(service.mOverlay.isAttachedToWindow());
        assertEquals(View.GONE, service.videoview.getVisibility());
        assertNotNull(service.imgBackground.getDrawable());
    }

    @Test
    public void noThemeOrThemeOffShowsNothing() {
        // With enabled 0 no service starts. With enabled deleted and overlay drawing denied, none
        // starts either.
        Hawk.put("enabled", 0);
        assertNull(ring("5550100"));
        Hawk.delete("enabled");
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(ring("5550100"));
        ShadowSettings.setCanDrawOverlays(true);
        // With enabled still deleted and overlays allowed, a missing url starts the service, which
        // stops itself without attaching. A missing image file behaves the same way.
        Hawk.delete("url");
        CallReceivedService service = ring("5550100");
        assertFalse(service.mOverlay.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        Hawk.put("url", "/missing.png");
        Hawk.put("type", "image");
        assertFalse(ring("5550100").mOverlay.isAttachedToWindow());
        assertNull(CallReceivedService.callReceivedService);
    }

    @Test
    public void missingThemeFileStopsTheServiceWithNoCallListener() {
        // For both theme types a missing file stops the service before any call-state listener is
        // registered.
        for (String type : new String[]{"video", "image"}) {
            Hawk.put("url", "/missing." + type);
            Hawk.put("type", type);
            CallReceivedService service = ring("5550100");
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertNull(shadowOf(tm).getListener());
        }
    }

    /**
     * Replaces acceptRingingCall and endCall with counters. The counters are static and reset in
     * setUp.
     */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        static int accepted, ended;

        @Implementation
        protected void acceptRingingCall() {
            accepted++;
        }

        @Implementation
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    /**
     * Returns a row only for 5550100, with display_name "Ann", _id "7" and null for other columns.
     * Any other number gets an empty cursor and so counts as unknown.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5550100".equals(uri.getLastPathSegment())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = projection[i].equals("display_name") ? "Ann" : projection[i].equals("_id") ? "7" : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
