package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's AdSettings.
 */
public class AdSettings {

    /**
     * The stand-in serves no real ads, so every device already gets test ads only.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
