/*
 * Wraps the API's "results" array of Background entries and makes the whole list Parcelable
 * through Background.CREATOR. If the JSON has no "results" key, Gson leaves result null, and
 * FragmentVideo hands that value straight to its adapter.
 */
package com.studio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BackgroundResponse implements Parcelable {

    @SerializedName("results")
    private ArrayList<Background> result;

    protected BackgroundResponse(Parcel in) {
        // Pairs with writeTypedList: a null list is written as -1 and read back as null, and each
        // entry is rebuilt by Background.CREATOR.
        result = in.createTypedArrayList(Background.CREATOR);
    }

    public ArrayList<Background> getResult() {
        return result;
    }

    public void setResult(ArrayList<Background> result) {
        this.result = result;
    }

    public BackgroundResponse(ArrayList<Background> result) {

        this.result = result;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(result);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BackgroundResponse> CREATOR = new Creator<BackgroundResponse>() {
        @Override
        public BackgroundResponse createFromParcel(Parcel in) {
            return new BackgroundResponse(in);
        }

        @Override
        public BackgroundResponse[] newArray(int size) {
            return new BackgroundResponse[size];
        }
    };
}
