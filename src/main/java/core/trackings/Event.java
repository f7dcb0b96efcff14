/*
 * Tracking record of a context, an event name and a value, all strings, converted with Gson under
 * their exact field names, including the spelling "conext".
 */
package core.trackings;

import androidx.annotation.Keep;

import com.google.gson.Gson;

@Keep
public class Event {
    public String conext;
    public String event;
    public String value;

    public Event(String conext, String event, String value) {
        this.conext = conext;
        this.event = event;
        this.value = value;
    }

    /**
     * Returns a new Event parsed from json; this instance is unchanged.
     */
    public Event fromJSON(String json) {
        return new Gson().fromJson(json, Event.class);

    }

    public String getConext() {
        return conext;
    }

    public String getEvent() {
        return event;
    }

    public String getValue() {
        return value;
    }

    public void setConext(String conext) {
        this.conext = conext;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes, for example conext='null'.
        return "Event{" +
                "conext='" + conext + '\'' +
                ", event='" + event + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    public String toJSON() {
        return new Gson().toJson(this);
    }
}
