/*
 * Models one entry of the background list: Gson fills it from the API's JSON, and it is Parcelable
 * so that lists of entries can travel in Intent extras such as "image_list". The parcel writes
 * name, thumbUrl, fileUrl and type in that order and reads them back in the same order. The delete
 * flag is not parceled, so it is false on the receiving side.
 */
package com.studio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Background implements Parcelable {

    @SerializedName("name")
    String name;
    /**
     * The JSON key "image" fills thumbUrl and "source" fills fileUrl.
     */
    @SerializedName("image")
    String thumbUrl;
    @SerializedName("source")
    String fileUrl;
    @SerializedName("type")
    String type;

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Without an annotation, Gson maps this field by its own name "delete"; it is also left out of
     * writeToParcel.
     */
    public boolean delete;



    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The arguments start with type, not name, unlike the order of the fields.
     */
    public Background(String type, String name, String thumbUrl, String fileUrl) {
        this.name = name;
        this.type = type;
        this.thumbUrl = thumbUrl;
        this.fileUrl = fileUrl;
    }


    public Background() {
        // This assigns name to itself, so a Background built this way has every field null and
        // delete false.
        this.name = name;
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel, or values land in the
     * wrong fields.
     */
    protected Background(Parcel in) {
        name = in.readString();
        thumbUrl = in.readString();
        fileUrl = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(thumbUrl);
        dest.writeString(fileUrl);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Background> CREATOR = new Creator<Background>() {
        @Override
        public Background createFromParcel(Parcel in) {
            return new Background(in);
        }

        @Override
        public Background[] newArray(int size) {
            return new Background[size];
        }
    };

    @Override
    public String toString() {
        return "Background{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", delete=" + delete +
                '}';
    }
}
