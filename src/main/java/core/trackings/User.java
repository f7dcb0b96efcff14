/*
 * Collects device, OS and app details plus a per-install id into a record sent with tracking
 * reports. initUser reads package info and Build values, stamps time, date and time_code with the
 * current epoch milliseconds, gets the id from genUserID and sets build_type to "new". genUserID
 * stores a random UUID with its creation time in preferences once and returns that stored value on
 * every later call. CrashRepoter later replaces date with a formatted time string.
 */
package core.trackings;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.util.UUID;

import helpers.PrefsHelper;

@Keep
public class User {
    /**
     * Preference key under which the generated user id is stored.
     */
    private static final String USER_ID = "USER_ID_APP";
    public String app_id;
    public String device;
    public String sdk_number;
    public String sdk_name;
    public String manufacturer;
    public String time;
    public String date;
    public String app_version;
    public String app_version_code;
    public String time_code;
    /**
     * The constructor always assigns build_type, so every constructed instance overwrites this
     * default.
     */
    public String build_type = "release";
    public String user_id;

    public User(String app_id, String user_id, String sdk_number, String sdk_name, String device, String manufacturer, String app_version, String app_version_code, String time, String date, String time_code, String build_type) {
        this.app_id = app_id;
        this.user_id = user_id;
        this.sdk_number = sdk_number;
        this.sdk_name = sdk_name;
        this.device = device;
        this.manufacturer = manufacturer;
        this.app_version = app_version;
        this.app_version_code = app_version_code;
        this.time = time;
        this.date = date;
        this.time_code = time_code;
        this.build_type = build_type;
    }

    public static User initUser(Context context) {
        try {
            String app_id = context.getPackageName();
            // Concatenation with an empty string turns the int into a String.
            String sdk_number = "" + Build.VERSION.SDK_INT;
            String sdk_name = Build.VERSION.RELEASE;
            String device = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // A package lookup failure here throws and makes initUser return null.
            String app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String app_version_code = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            // Three separate clock reads, so time, date and time_code usually match but can differ
            // by a millisecond.
            String time = "" + System.currentTimeMillis();
            String date = "" + System.currentTimeMillis();
            String time_code = "" + System.currentTimeMillis();
            String user_id = genUserID(context);
            // "new" replaces the "release" field default.
            return new User(app_id, user_id, sdk_number, sdk_name, device, manufacturer, app_version, app_version_code, time, date, time_code, "new");
        } catch (Exception e) {
            // Any failure returns null rather than a partly filled User, so callers must check for
            // null.
            return null;
        }

    }

    public static String genUserID(Context context) {
        try {
            // PrefsHelper is initialised before each use of its preferences or editor.
            PrefsHelper.init(context);
            // The empty-string default means both a missing key and a stored empty value lead to a
            // new id.
            if (PrefsHelper.preferences.getString(USER_ID, "").isEmpty()) {
                // Takes the form "<random UUID>:<epoch milliseconds>", the UUID's 36 characters, a
                // colon, then the creation time.
                String atDateString = UUID.randomUUID().toString() + ":" + System.currentTimeMillis();
                PrefsHelper.init(context);
                PrefsHelper.editor.putString(USER_ID, atDateString);
                // commit writes synchronously, so the value read back below is the one just
                // stored.
                PrefsHelper.editor.commit();
            }
            PrefsHelper.init(context);
            // Returns the stored value rather than the local string, so the id is the same on
            // every call once saved.
            return PrefsHelper.preferences.getString(USER_ID, "");
        } catch (Exception e) {
            // On failure the literal "unknow" is returned and nothing is stored, so a later call
            // may still create an id.
            return "unknow";
        }
    }

    /**
     * Returns a new User parsed from json; this instance is unchanged.
     */
    public User fromJSON(String json) {
        return new Gson().fromJson(json, User.class);

    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public String getBuild_type() {
        return build_type;
    }

    public String getDate() {
        return date;
    }

    public String getDevice() {
        return device;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getSdk_name() {
        return sdk_name;
    }

    public String getSdk_number() {
        return sdk_number;
    }

    public String getTime() {
        return time;
    }

    public String getTime_code() {
        return time_code;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public void setBuild_type(String build_type) {
        this.build_type = build_type;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setSdk_name(String sdk_name) {
        this.sdk_name = sdk_name;
    }

    public void setSdk_number(String sdk_number) {
        this.sdk_number = sdk_number;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime_code(String time_code) {
        this.time_code = time_code;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
