/*
 * Aggregates user, event, action, crash and usage records into one object that Gson serialises as
 * a single nested JSON report. CrashRepoter fills its crash and user before posting toJSON output;
 * each sub-object must be attached through its setter before callers read it.
 */
package core.trackings;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import trackdata.IpInfo;
import trackdata.TrackingData;

@Keep
public class Tracking {

    public User user;
    public Event event;
    public Action action;
    public TrackingData data;
    public Crash crash;
    public Using using;
    public IpInfo ip;

    /**
     * Only user is assigned, so event, action, crash and using start null; getCrash returns null
     * until setCrash is called.
     */
    public Tracking(User user, IpInfo ip) {
        this.user = user;
    }

    /**
     * Returns a new Tracking parsed from json; this instance is unchanged.
     */
    public Tracking fromJSON(String json) {
        return new Gson().fromJson(json, Tracking.class);

    }

    /**
     * Get user action information.
     */
    public Action getAction() {
        return action;
    }

    public Crash getCrash() {
        return crash;
    }

    public TrackingData getData() {
        return null;

    }

    public Event getEvent() {
        return event;
    }

    public IpInfo getIp() {
        return null;

    }

    public User getUser() {
        return user;
    }

    public Using getUsing() {
        return using;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setCrash(Crash crash) {
        this.crash = crash;
    }

    public void setData(TrackingData data) {
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public void setIp(IpInfo ip) {
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUsing(Using using) {
        this.using = using;
    }

    @Override
    public String toString() {
        return "Tracking{" +
                "user=" + user +
                ", event=" + event +
                ", action=" + action +
                ", data=" + null +
                ", crash=" + crash +
                ", using=" + using +
                '}';
    }

    /**
     * Gson reads fields rather than getters, writes nested records inline and leaves out members
     * that are null.
     */
    public String toJSON() {
        return new Gson().toJson(this);
    }
}
