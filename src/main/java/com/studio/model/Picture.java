/*
 * DBFlow model of one picture entry, with a display name, the image location in imageUrl and the
 * delete flag. Its plain getters and setters expose every field.
 */
package com.studio.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A picture the user added; delete marks it as the user's own, removable entry.
 */
public class Picture extends BaseModel {

    private long id;

    private String name;
    private String imageUrl;
    private boolean delete;

    /**
     * No-argument form, the one the database layer uses when it builds a row before filling its
     * fields.
     */
    public Picture() {
    }

    /**
     * Takes every field but the key, so id stays 0 here.
     */
    public Picture(String name, String imageUrl, boolean delete) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.delete = delete;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
