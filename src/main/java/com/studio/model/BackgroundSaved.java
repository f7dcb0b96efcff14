/*
 * Stores one saved row that pairs a contact id with a background name through DBFlow.
 * BackgroundSaved_Table reads and writes the package-private fields directly, and id stays 0 until
 * an insert writes back the generated key.
 */
package com.studio.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class BackgroundSaved extends BaseModel {

    int id;

    String backgroundName;
    String contactId;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }

    public BackgroundSaved() {
    }

    public BackgroundSaved(String contactId, String backgroundName) {
        this.contactId = contactId;
        this.backgroundName = backgroundName;
    }
}
