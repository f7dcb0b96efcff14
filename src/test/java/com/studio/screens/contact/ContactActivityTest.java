/*
 * Drives the contact-picking screen against a fake contacts provider and checks that applying a
 * video theme stores the chosen contacts in the database and sets the theme preferences in Hawk.
 * Every test opens the screen through open(), which answers any opening permission prompt, waits
 * for the list adapter, and lays the list out so that row views exist. row() and click() then act
 * on those rows. Database and Hawk state carry over within a test, so the first test reopens the
 * screen to read back what it saved.
 */
package com.studio.screens.contact;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.colorphone.R;
import com.orhanobut.hawk.Hawk;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.model.BackgroundSaved;
import com.studio.model.Contact;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Answers every query with three phone rows, two of them for contact id "2", so the expected
     * count of two list rows means the screen shows one entry per id. MatrixCursor.addRow throws
     * unless the caller's projection has exactly three columns, and the values fill those columns
     * by position.
     */
    public static class Phones extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"1", "Ann", "5551"});
            cursor.addRow(new Object[]{"2", "Bob", "5552"});
            cursor.addRow(new Object[]{"2", "Bob", "5553"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contact URIs to Phones,
        // and it must happen before any screen is built.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
    }

    /**
     * Grants only READ_CONTACTS, which loads the list but is not enough to apply. The first apply
     * in appliesToSelectedContacts relies on this by leaving layoutApplying hidden.
     */
    private ContactActivity open() throws Exception {
        return open(Manifest.permission.READ_CONTACTS);
    }

    /** Opens the screen; the user answers its opening prompt, if any, by granting the given permissions. */
    private ContactActivity open(String... granted) throws Exception {
        // The extras describe a video theme. check_name ends up as the saved background name and
        // as CURRENT_URL.
        Intent intent = new Intent(app, ContactActivity.class)
                .putExtra("type", "video").putExtra("url", "/files/video1.mp4").putExtra("check_name", "video1");
        ContactActivity a = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        // If setup asked for no permissions, the list is expected to load without a prompt being
        // answered.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked != null) {
            // The pause and idle give posted work time to run, and the null adapter confirms that
            // nothing filled the list before the user answered.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(a.adapter);
            shadowOf(app).grantPermissions(granted);
            int[] results = new int[asked.requestedPermissions.length];
            // Results are read from the app's real permission state, so any requested permission
            // missing from granted reports as denied, as with a partial grant.
            for (int i = 0; i < results.length; i++) results[i] = app.checkSelfPermission(asked.requestedPermissions[i]);
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        }
        // Polls at most 100 times at 20 ms, about two seconds, because the adapter is set by
        // posted main-thread work.
        for (int i = 0; i < 100 && a.adapter == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A manual measure and a layout at 480 by 800 pixels make the list create the child views
        // that getChildCount and row() read.
        a.listContact.measure(0, 0);
        a.listContact.layout(0, 0, 480, 800);
        return a;
    }

    /**
     * Valid only after open() has laid the list out. The index i is a visible child position.
     */
    private CheckBox row(ContactActivity a, int i) {
        return a.listContact.getChildAt(i).findViewById(R.id.checkbox);
    }

    /**
     * Idling runs whatever the click posted before the test asserts on the result.
     */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appliesToSelectedContacts() throws Exception {
        ContactActivity a = open();
        assertTrue(a.btnSetContact.isEnabled());
        assertEquals(View.GONE, a.loadingBar.getVisibility());
        assertEquals(2, a.listContact.getChildCount());
        assertEquals("Bob", ((TextView) a.listContact.getChildAt(1).findViewById(R.id.txtName)).getText().toString());

        // Selects Bob, contact id "2".
        click(row(a, 1));
        click(a.btnSetContact);
        assertEquals(View.GONE, a.layoutApplying.getVisibility());
        // Grants the remaining permissions, overlay drawing and a notification-listener entry for
        // this app's NotificationService, so that the second apply goes ahead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.studio.service.NotificationService");
        click(a.btnSetContact);

        assertEquals(View.VISIBLE, a.layoutApplying.getVisibility());
        // Bob is saved once, with the theme path, even though the provider gave him two numbers.
        List<Contact> contacts = SQLite.select().from(Contact.class).queryList();
        assertEquals(1, contacts.size());
        assertEquals("2", contacts.get(0).getContactId());
        assertEquals("/files/video1.mp4", contacts.get(0).getPath());
        List<BackgroundSaved> saved = SQLite.select().from(BackgroundSaved.class).queryList();
        assertEquals(1, saved.size());
        assertEquals("2", saved.get(0).getContactId());
        assertEquals("video1", saved.get(0).getBackgroundName());
        assertEquals(1, (int) Hawk.get("enabled"));

        // A fresh screen shows the saved selection as ticked.
        ContactActivity reopened = open();
        assertTrue(row(reopened, 1).isChecked());
        assertFalse(row(reopened, 0).isChecked());
        // With the first row also ticked, applying leaves no per-contact rows and a single saved
        // background keyed "background".
        click(row(reopened, 0));
        click(reopened.btnSetContact);
        assertEquals(0, SQLite.select().from(Contact.class).queryList().size());
        saved = SQLite.select().from(BackgroundSaved.class).queryList();
        assertEquals(1, saved.size());
        assertEquals("background", saved.get(0).getContactId());
        assertEquals("video1", Hawk.get("CURRENT_URL"));
    }

    @Test
    public void grantAtOpeningLoadsTheListAndAppliesNothing() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.studio.service.NotificationService");
        ContactActivity a = open(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS);
        assertEquals(2, a.listContact.getChildCount());
        assertEquals(View.GONE, a.layoutApplying.getVisibility());
    }
}
