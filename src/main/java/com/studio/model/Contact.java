/*
 * DBFlow model for a phone contact plus the background chosen for it. ContactPresenter builds
 * these from the contacts provider and copies any stored background fields onto them.
 */
package com.studio.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A phone contact and the background applied to it. path, type and backgroundName stay "" while
 * no background is chosen for the contact.
 */
public class Contact extends BaseModel {

    int id;

    String name;
    String phone;
    /**
     * View state that ContactPresenter sets: whether the contact starts ticked for the background
     * now being applied.
     */
    boolean select;
    String type;
    String path;
    String contactId;
    String backgroundName;

    /**
     * No-argument form, the one the database layer uses when it reads rows back; the background
     * fields then hold the stored values.
     */
    public Contact() {
    }

    /**
     * The background fields start as "" rather than null, so a fresh contact can be compared with
     * equals without a null check.
     */
    public Contact(String name, String phone, String contactId) {
        this.name = name;
        this.phone = phone;
        this.contactId = contactId;
        this.type = "";
        this.path = "";
        this.backgroundName = "";
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getContactId() {
        return contactId;
    }

    public String getBackgroundName() {
        return backgroundName;
    }

    public void setBackgroundName(String backgroundName) {
        this.backgroundName = backgroundName;
    }
}
