/*
 * Drives BackgroundPreviewActivity under Robolectric against a stub HTTP server on port 8089 that
 * serves files from stubs/server/data. Each test takes a Background of one type from the API's
 * list and opens the preview with it as a one-item list. It then waits until the activity reports
 * a finished download or shows a toast. The first test walks the whole apply flow: permission
 * request, contact picker, overlay and notification-listener settings, then the Hawk keys, the
 * BackgroundSaved row and the screens started afterwards. The others cover a background already
 * saved for one contact and downloads that fail, including https addresses.
 */
package com.studio.screens.BackgroundPreviewScreen;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.model.Background;
import com.studio.model.BackgroundSaved;
import com.studio.screens.Ads.AdsPreview;
import com.studio.screens.contact.ContactActivity;
import com.studio.screens.success.SetSuccessActivity;
import com.studio.util.ApiBackground;
import com.studio.util.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackgroundPreviewActivityTest {
    /**
     * The Robolectric application, used to build intents, grant permissions and reach the content
     * resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new server, and tearDown stops it so port 8089 is free again before the
        // next test starts one.
        server = StubServer.start(8089, Paths.get("stubs/server/data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens the preview with image_click 2 and the single background. It then runs the main looper
     * and sleeps 50 ms per round for up to 400 rounds, about 20 s. It returns as soon as
     * downloaded is true or a toast exists, and also returns when time runs out, so callers must
     * assert which outcome they got.
     */
    private BackgroundPreviewActivity open(Background background) throws Exception {
        ArrayList<Background> list = new ArrayList<>();
        list.add(background);
        Intent intent = new Intent(app, BackgroundPreviewActivity.class).putExtra("image_click", 2).putExtra("image_list", list);
        BackgroundPreviewActivity a = Robolectric.buildActivity(BackgroundPreviewActivity.class, intent).setup().get();
        // Any toast ends the wait, including one left over from an earlier open in the same test;
        // that is why the https test resets ShadowToast between its two opens.
        for (int i = 0; i < 400 && !a.downloaded && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return a;
    }

    /**
     * Fetches the full list synchronously through execute() and returns the first entry whose type
     * equals the argument. If none matches, it fails with the type as the message.
     */
    private Background fromServer(String type) throws Exception {
        List<Background> all = ApiClient.getClient().create(ApiBackground.class).getImageList().execute().body().getResult();
        for (Background b : all) if (b.getType().equals(type)) return b;
        throw new AssertionError(type);
    }

    @Test
    public void downloadsVideoAndAppliesForAllThroughEveryCheck() throws Exception {
        Background video = fromServer("video");
        BackgroundPreviewActivity a = open(video);
        // A finished download hides the progress layout, shows the video view with the text at 100
        // %, and sets url to a path ending in the background's name plus .mp4.
        assertTrue(a.downloaded);
        assertNull(a.getSupportActionBar());
        assertEquals(View.GONE, a.layoutProgressbar.getVisibility());
        assertEquals(View.VISIBLE, a.videoview.getVisibility());
        assertEquals("Downloading 100 %", a.txtLoading.getText().toString());
        assertTrue(a.url.endsWith(video.getName() + ".mp4"));

        // Without phone permissions, the first apply must only request them, with request code 1.
        a.tvApply.performClick();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        // Discards whatever was started so far, so the next intent read is the one the contact
        // button starts.
        shadowOf(a).getNextStartedActivity();
        // With these four granted, the contact button and the second apply move past the
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        a.btnContact.performClick();
        Intent contacts = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(a.url, contacts.getStringExtra("url"));
        assertEquals(video.getName(), contacts.getStringExtra("check_name"));
        // The second apply shows a MaterialDialog, and confirming it must open the
        // overlay-permission settings.
        a.tvApply.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent overlay = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // With overlays allowed and the result delivered, the activity asks for notification
        // access in an AlertDialog; its negative button is expected to open the
        // notification-listener settings.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).receiveResult(overlay, Activity.RESULT_OK, null);
        AlertDialog access = (AlertDialog) ShadowDialog.getLatestDialog();
        access.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, settings.getAction());
        // Listing the app's NotificationService in enabled_notification_listeners before the
        // result returns lets the apply complete, as the assertions below show.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.studio.service.NotificationService");
        shadowOf(a).receiveResult(settings, Activity.RESULT_OK, null);

        // Applying for all stores the name, url, type and enabled value 3 in Hawk, and saves
        // exactly one BackgroundSaved row with contact id "background". It then finishes and
        // starts AdsPreview.
        assertEquals(video.getName(), Hawk.get("CURRENT_URL"));
        assertEquals(a.url, Hawk.get("url"));
        assertEquals("video", Hawk.get("type"));
        assertEquals(3, (int) Hawk.get("enabled"));
        List<BackgroundSaved> rows = SQLite.select().from(BackgroundSaved.class).queryList();
        assertEquals(1, rows.size());
        assertEquals("background", rows.get(0).getContactId());
        assertTrue(a.isFinishing());
        Intent ads = shadowOf(a).getNextStartedActivity();
        assertEquals(AdsPreview.class.getName(), ads.getComponent().getClassName());
        // AdsPreview must, during setup, start SetSuccessActivity and finish itself.
        Activity adsPreview = Robolectric.buildActivity(AdsPreview.class, ads).setup().get();
        Intent success = shadowOf(adsPreview).getNextStartedActivity();
        assertEquals(SetSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(adsPreview.isFinishing());
        assertNotNull(Robolectric.buildActivity(SetSuccessActivity.class, success).setup().get().findViewById(android.R.id.content));

        // Opening the same background again shows it as applied for all and disables apply.
        BackgroundPreviewActivity again = open(video);
        assertEquals("Applied for all", again.tvApply.getText().toString());
        assertFalse(again.tvApply.isEnabled());
    }

    @Test
    public void pictureAppliedToAContactAndFailedDownload() throws Exception {
        Background picture = fromServer("image");
        // A row saved beforehand for contact "42" with this picture's name makes the preview read
        // "Applied for some contacts" and disables btnContact.
        new BackgroundSaved("42", picture.getName()).save();
        BackgroundPreviewActivity a = open(picture);
        assertTrue(a.downloaded);
        assertEquals(picture.getName(), a.fileName);
        assertEquals("Applied for some contacts", a.tvApply.getText().toString());
        assertFalse(a.btnContact.isEnabled());

        // The same background, pointed at an address the download cannot fetch, must end in the
        // "Download failed" toast with downloaded still false. btnContact then only toasts
        // "Downloading" and starts nothing.
        picture.setFileUrl("http://localhost:1/none.png");
        BackgroundPreviewActivity failed = open(picture);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.downloaded);
        failed.btnContact.performClick();
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(failed).getNextStartedActivity());
    }

    @Test
    public void secureWebAddressesAreDownloadedNotTakenAsFiles() throws Exception {
        Background video = fromServer("video");
        // Both a video and a picture with https addresses must go through the download and fail,
        // and must not be treated as local files.
        video.setFileUrl("https://localhost:1/none.mp4");
        open(video);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so the second open waits for its own.
        ShadowToast.reset();
        Background picture = fromServer("image");
        picture.setFileUrl("https://localhost:1/none.png");
        BackgroundPreviewActivity a = open(picture);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertFalse(a.downloaded);
    }
}
