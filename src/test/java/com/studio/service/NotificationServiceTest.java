/*
 * Checks that the manifest declares NotificationService as the app's notification listener, found
 * by the listener action and guarded by the bind permission, and that it binds and accepts
 * onListenerConnected. It also checks that FCMService is declared and returns no binder.
 */
package com.studio.service;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.service.notification.NotificationListenerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.services.FCMService;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    @Test
    public void notificationAccessBindsTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // get(0) throws if no service in the package matches, which fails the test.
        ServiceInfo info = app.getPackageManager().queryIntentServices(bind, 0).get(0).serviceInfo;
        assertEquals(NotificationService.class.getName(), info.name);
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, info.permission);
        NotificationService service = Robolectric.buildService(NotificationService.class, bind).create().get();
        assertNotNull(service.onBind(bind));
        service.onListenerConnected();
        // getServiceInfo throws NameNotFoundException when the component is not declared, which
        // fails the test.
        app.getPackageManager().getServiceInfo(new ComponentName(app, FCMService.class), 0);
        assertNull(Robolectric.buildService(FCMService.class).create().get().onBind(new Intent()));
    }
}
