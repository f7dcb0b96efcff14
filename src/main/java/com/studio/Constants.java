/*
 * Holds app-wide constants: request codes, preference keys, a window-flag mask, an assets URL
 * prefix and fragment indices.
 */
package com.studio;

import android.view.WindowManager;

public interface Constants {
    public static final String ASSETS_LINK = "file:///android_asset/thumbs/";
    /**
     * Bitwise OR of four WindowManager flags, so all four can be applied to a window as one value:
     * show over and dismiss the lock screen, full screen, laid out in screen.
     */
    public static final int WINDOW_FLAGS = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
            | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

    /**
     * The int codes here (0, 1, 2, 3, 419, 888, 999) are all distinct, so a result can be matched
     * back to the request that used it.
     */
    public static final int REQUEST_NOTIFICATION_ACCESS = 2;
    public static final int PERMISSION_REQUEST_CODE = 1;
    public static final int REQUEST_OVERLAY = 0;
    public static final int REQUEST_PICTURE = 888;
    public static final int REQUEST_VIDEO = 999;
    public static final String KEY_UNLOCK_CUSTOM_VIDEO = "video_ads";
    public static final String KEY_UNLOCK_CUSTOM_PICTURE = "picture_ads";
    public static final String VIVO_DEVICE = "vivo";
    public static final int REFEST_ACTIVITY = 419;
    public static final String TOKEN_FCM = "TOKEN_FCM";
    public static final String FIRT_INSTALL = "FIRT_INSTALL";
    public static final String NOTIFICATION_STATUS = "NOTIFICATION_STATUS";
    public static final int CONTACT_REQUEST_CODE = 3;

    public static final int INDEX_FRAGMENT_ALL = 0;
    public static final int INDEX_FRAGMENT_VIDEO = 1;
    public static final int INDEX_FRAGMENT_PICTURE = 2;

}
