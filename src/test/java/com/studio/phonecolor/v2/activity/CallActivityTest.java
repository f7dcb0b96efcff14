/*
 * Drives the incoming-call path under Robolectric. A fake Call goes to the in-call service, which
 * must start the call screen, and that screen must show the caller and the saved theme images and
 * send its button presses back to telecom. A second test checks that a call which isn't ringing
 * starts nothing, and that a screen opened with inCall off stays blank. The telecom list records,
 * in order, each adapter method the code calls, and PreferenceStore carries the theme from test to
 * app.
 */
package com.studio.phonecolor.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.View;

import app.AppBase;

import com.android.internal.telecom.IInCallAdapter;
import com.studio.phonecolor.v2.service.CallService;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import prefs.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    /**
     * Names of the in-call adapter methods called, in call order; every Call built here shares
     * this list.
     */
    private final List<String> telecom = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a Call in the given state whose adapter records calls instead of reaching telecom,
     * and whose details name Ann at tel:5551234.
     */
    private Call call(int state) {
        // The handler adds the method name and returns null either way, so each adapter method
        // becomes a recorded no-op.
        IInCallAdapter binder = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (p, m, args) -> telecom.add(m.getName()) ? null : null);
        // Built by reflection because the constructor isn't public; the call id is c1 and the
        // calling package is this app.
        Call call = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "c1"),
                from(InCallAdapter.class, new InCallAdapter(binder)), from(String.class, app.getPackageName()), from(int.class, 33));
        // Details are created without a constructor and filled field by field, because the test
        // needs only the handle and the display name.
        Call.Details details = Shadow.newInstanceOf(Call.Details.class);
        ReflectionHelpers.setField(details, "mHandle", Uri.parse("tel:5551234"));
        ReflectionHelpers.setField(details, "mContactDisplayName", "Ann");
        shadowOf(call).setDetails(details);
        // The two tests pass RINGING and ACTIVE here, and the state decides whether the call
        // screen opens.
        shadowOf(call).setState(state);
        return call;
    }

    /**
     * Reads the model that Glide stored in a view's custom-target tag, showing which URL the view
     * was asked to load; the view must already have had a load. The other screen tests use it too.
     */
    static String model(View view) {
        return String.valueOf((Object) ReflectionHelpers.getField(view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag), "model"));
    }

    @Test
    public void ringingCallOpensThemedScreenWhoseButtonsAnswerAndReject() {
        // Saves the background and button images before the call arrives, so the screen has
        // something to show.
        PreferenceStore.init(app);
        PreferenceStore.editor.putString("bgThemePath", "file:///android_asset/theme/bg1.png")
                .putString("CallGreen", "file:///android_asset/call/c1/0.png")
                .putString("CallRed", "file:///android_asset/call/c1/1.png").commit();
        // Resolving the standard in-call intent proves that the manifest binds CallService to it.
        Intent bind = new Intent("android.telecom.InCallService").setPackage(app.getPackageName());
        assertEquals(CallService.class.getName(), app.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        // A ringing call must make the service start the call screen.
        Robolectric.buildService(CallService.class, bind).create().get().onCallAdded(call(Call.STATE_RINGING));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the exact intent the service started, so it gets whatever
        // extras the service attached.
        ActivityController<CallActivity> shown = Robolectric.buildActivity(CallActivity.class, started).setup();
        CallActivity screen = shown.get();
        assertNull(screen.getSupportActionBar());
        assertEquals("Ann", screen.binding.nameText.getText().toString());
        // The expected number ends with a space, and the match is exact, so any change in
        // formatting breaks it.
        assertEquals("5551234 ", screen.binding.numberText.getText().toString());
        assertEquals("file:///android_asset/theme/bg1.png", model(screen.binding.backgroundImage));
        assertEquals("file:///android_asset/call/c1/0.png", model(screen.binding.answerButton));
        assertEquals("file:///android_asset/call/c1/1.png", model(screen.binding.rejectButton));
        // Each button must have an animation attached.
        assertNotNull(screen.binding.answerButton.getAnimation());
        assertNotNull(screen.binding.rejectButton.getAnimation());
        // Answering must reach telecom as a single answerCall and close the screen.
        screen.binding.answerButton.performClick();
        assertEquals(Arrays.asList("answerCall"), telecom);
        assertTrue(screen.isFinishing());
        // The answered call's screen closes and the app goes on running.
        shown.pause().stop().destroy();
        // Destroying the screen must clear the flag the app keeps while a call screen is up.
        assertFalse(AppBase.callScreenShown);

        // A fresh screen from the same intent tests rejection; the list still holds the earlier
        // answerCall, so the order is checked across both presses.
        screen = Robolectric.buildActivity(CallActivity.class, started).setup().get();
        screen.binding.rejectButton.performClick();
        assertEquals(Arrays.asList("answerCall", "rejectCall"), telecom);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void callNotRingingOrThemeOffLeavesScreenUnfilled() {
        // This service is built without a bind intent, and calls are handed to it directly.
        CallService service = Robolectric.buildService(CallService.class).create().get();
        Call active = call(Call.STATE_ACTIVE);
        // An active call starts no screen but still becomes the service's current call.
        service.onCallAdded(active);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(active, CallService.currentCall);

        PreferenceStore.init(app);
        PreferenceStore.editor.putBoolean("inCall", false).commit();
        // With inCall off, a screen opened without extras must show no name and have no answer
        // listener.
        CallActivity screen = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertEquals("", screen.binding.nameText.getText().toString());
        assertTrue(!screen.binding.answerButton.hasOnClickListeners());

        // Removing the call must clear the static currentCall.
        service.onCallRemoved(active);
        assertNull(CallService.currentCall);
    }
}
