/*
 * DBFlow model of one video entry. It is the counterpart of Picture, with a videoUrl for playback
 * alongside the thumbnail in imageUrl and the same delete flag.
 */
package com.studio.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A video the user added, with its thumbnail in imageUrl; delete marks it as removable.
 */
public class Video extends BaseModel {

    private long id;

    private String name;
    private String videoUrl;
    private String imageUrl;
    private boolean delete;

    /**
     * No-argument form, the one the database layer uses when it builds a row before filling its
     * fields.
     */
    public Video() {
    }

    /**
     * Takes every field but the key, so id stays 0 until it is set through setId.
     */
    public Video(String name, String videoUrl, String imageUrl, boolean delete) {
        this.name = name;
        this.videoUrl = videoUrl;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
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
