/*
 * Carries a crash's name and detail text; CrashRepoter fills these inside the shared Tracking
 * before it is serialised. Gson uses the snake_case field names as JSON keys.
 */
package core.trackings;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Crash {
    public String crash_name;
    public String crash_detail;

    public Crash(String crash_name, String crash_detail) {
        this.crash_name = crash_name;
        this.crash_detail = crash_detail;
    }

    /**
     * Returns a new Crash parsed from json; this instance is unchanged.
     */
    public Crash fromJSON(String json) {
        return new Gson().fromJson(json, Crash.class);

    }

    public String getCrash_detail() {
        return crash_detail;
    }

    public String getCrash_name() {
        return crash_name;

    }

    public void setCrash_detail(String crash_detail) {
        this.crash_detail = crash_detail;
    }

    public void setCrash_name(String crash_name) {
        this.crash_name = crash_name;
    }

    @Override
    public String toString() {
        return "Crash{" +
                "crash_name='" + crash_name + '\'' +
                ", crash_detail='" + crash_detail + '\'' +
                '}';
    }
    /**
     * Gson leaves out null fields by default, so an unset crash_detail is absent from the output
     * rather than written as null.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
