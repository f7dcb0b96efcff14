/*
 * Builds the contact list for the background picker. A worker thread reads the saved Contact rows
 * and the provider's phone rows, merges each stored background onto the matching contact, and
 * posts the list to the listener on the main thread. The listener is called once for each
 * getContactList call.
 */
package com.studio.screens.contact;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.model.Contact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Loads the phone's contacts, one entry per contact with its first number, on a worker thread.
 */
public class ContactPresenter {
    private ContactListener listener;

    public ContactPresenter(ContactListener listener) {
        this.listener = listener;
    }

    /**
     * A contact saved earlier keeps its background, and starts selected when that background is
     * the one being applied (same type and path).
     */
    public void getContactList(Context context, String type, String path) {
        new Thread(() -> {
            // Saved rows are read once up front and then scanned for each contact.
            List<Contact> saved = SQLite.select().from(Contact.class).queryList();
            List<Contact> contacts = new ArrayList<>();
            Set<String> ids = new HashSet<>();
            // The Phone table has one row per number, sorted by display name, so a contact with
            // several numbers appears once for each of them.
            Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                    null, null, Phone.DISPLAY_NAME + " ASC");
            // With a null cursor the listener is still called, with an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(0);
                    // ids keeps only the first row seen for each contact id. For example, a
                    // contact whose numbers come as A then B is listed once, with A.
                    if (!ids.add(contactId)) {
                        continue;
                    }
                    Contact contact = new Contact(cursor.getString(1), cursor.getString(2), contactId);
                    for (Contact row : saved) {
                        if (contactId.equals(row.getContactId())) {
                            contact.setPath(row.getPath());
                            contact.setType(row.getType());
                            contact.setBackgroundName(row.getBackgroundName());
                            // Ticked only when both path and type match what is being applied. A
                            // contact holding a different background keeps that background but
                            // starts unticked.
                            contact.setSelect(row.getPath().equals(path) && row.getType().equals(type));
                            break;
                        }
                    }
                    contacts.add(contact);
                }
                cursor.close();
            }
            // Posted to the main looper because the listener may touch views; the worker does not
            // touch the list after this.
            new Handler(Looper.getMainLooper()).post(() -> listener.onContactLoaded(contacts));
        }).start();
    }
}
