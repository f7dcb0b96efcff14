/*
 * Records a context string and a time_used count for tracking, converted to and from JSON with
 * Gson using the field names as keys.
 */
package core.trackings;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Using {
    public String context;
    /**
     * A primitive long, so Gson always writes it, as 0 when never set, unlike the string field,
     * which is left out when null.
     */
    public long time_used;

    public Using(String context, long time_used) {
        this.context = context;
        this.time_used = time_used;
    }


    /**
     * Returns a new Using parsed from json; a missing time_used key gives 0.
     */
    public Using fromJSON(String json) {
        return new Gson().fromJson(json, Using.class);

    }

    public String getContext() {
        return context;
    }

    public long getTime_used() {
        return time_used;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setTime_used(long time_used) {
        this.time_used = time_used;
    }

    @Override
    public String toString() {
        return "Using{" +
                "context='" + context + '\'' +
                ", time_used=" + time_used +
                '}';
    }
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
