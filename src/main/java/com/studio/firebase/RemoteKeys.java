/*
 * Defines five public string constants, each equal to its own name, for use as keys named after
 * the ads of different screens.
 */
package com.studio.firebase;

public class RemoteKeys {
    public static final String SPLASH_ADS = "SPLASH_ADS";
    public static final String AllSCREEN_ADS = "AllSCREEN_ADS";
    public static final String PICTURESCREEN_ADS = "PICTURESCREEN_ADS";
    public static final String VIDEOSCREEN_ADS = "VIDEOSCREEN_ADS";
    public static final String SETTINGSCREEN_ADS = "SETTINGSCREEN_ADS";
}
