package adsdk;

/**
 * Stand-in for the ad SDK's load failure: why an ad did not load.
 */
public class AdLoadFailure {
    public final String message;

    public AdLoadFailure(String message) {
        this.message = message;
    }
}
