/*
 * Registers as a notification listener that logs its create, connect and destroy events to
 * standard error. Posted and removed notifications are ignored, and getActiveNotifications never
 * returns null.
 */
package com.studio.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotificationService extends NotificationListenerService {

    /**
     * Returns an empty array instead of null: a SecurityException is swallowed silently, other
     * exceptions print a stack trace, and a null result from super is replaced as well.
     */
    @Override
    public StatusBarNotification[] getActiveNotifications() {
        StatusBarNotification[] ret = null;

        try {
            ret = super.getActiveNotifications();
        } catch (SecurityException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == ret) {
            ret = new StatusBarNotification[]{};
        }

        return ret;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.err.println("NotificationListenerService created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.err.println("NotificationListenerService destroyed");
    }

    @Override
    public void onListenerConnected() {
        System.err.println("NotificationListenerService onListenerConnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
