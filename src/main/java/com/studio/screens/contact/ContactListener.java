/*
 * Callbacks telling the screen that contacts loaded or the background applied.
 */
package com.studio.screens.contact;

import com.studio.model.Contact;

import java.util.List;

public interface ContactListener {
    void onContactLoaded(List<Contact> contactList);
    void onSetSuccess();
}
