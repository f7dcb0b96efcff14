/*
 * Holds one cross-promotion entry in read-only fields with getters. Nothing in this class sets the
 * fields, so they stay null unless something outside fills them.
 */
package team.v2.obj;

/**
 * One app of the cross-promotion list with its ad images and store link.
 */
public class Cross {
    private String appId;
    private String nativeAd;
    private String bannerAd;
    private String fullAd;
    private String url;

    public String getAppId() {
        return appId;
    }

    public String getNativeAd() {
        return nativeAd;
    }

    public String getBannerAd() {
        return bannerAd;
    }

    public String getFullAd() {
        return fullAd;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Prints every field by name inside quotes for logging; a null field prints as
        // appId='null'.
        return "Cross{" +
                "appId='" + appId + '\'' +
                ", nativeAd='" + nativeAd + '\'' +
                ", bannerAd='" + bannerAd + '\'' +
                ", fullAd='" + fullAd + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
