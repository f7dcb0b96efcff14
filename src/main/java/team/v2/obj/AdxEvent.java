/*
 * Carries one ad event, made of a format, a state and the ad network, as a Serializable value so
 * it can ride in an Intent extra and be read back with getSerializableExtra.
 */
package team.v2.obj;

import java.io.Serializable;

public class AdxEvent implements Serializable {
    AdxFormat adxFormat;
    AdxState adxState;
    AdxNet adxNet;

    public AdxNet getAdxNet() {
        return adxNet;
    }

    public void setAdxNet(AdxNet adxNet) {
        this.adxNet = adxNet;
    }

    public AdxEvent(AdxFormat adxFormat, AdxState adxState, AdxNet adxNet) {
        this.adxFormat = adxFormat;
        this.adxState = adxState;
        this.adxNet = adxNet;
    }

    @Override
    public String toString() {
        return "AdxEvent{" +
                "adxFormat=" + adxFormat +
                ", adxState=" + adxState +
                ", adxNet=" + adxNet +
                '}';
    }

    public AdxState getAdxState() {
        return adxState;
    }

    public void setAdxState(AdxState adxState) {
        this.adxState = adxState;
    }

    public AdxFormat getAdxFormat() {
        return adxFormat;
    }

    public void setAdxFormat(AdxFormat adxFormat) {
        this.adxFormat = adxFormat;
    }

    /**
     * Interstial is spelled this way in every switch and event shown, so a rename must change all
     * of them together.
     */
    public enum AdxFormat {
        Native, Banner, Interstial, Reward, Null
    }

    public enum AdxState {
        Loaded, Error, Show, Dismiss, Done, AdClick, Null
    }

    public enum AdxNet {
        facebook, admob, cross,Null
    }
}
