package com.studio.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.studio.model.BackgroundSaved;

public class AppUtils {

    public static boolean checkAllPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the system still shows a request for any of the permissions; after a permanent
     * denial it answers at once without asking, so asking again would loop.
     */
    public static boolean canAskAgain(Fragment fragment, String[] permissions) {
        for (String permission : permissions) {
            if (fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean checkAllPermissionGrand(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Before M the overlay permission is granted at install.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean checkNotificationAccessSettings(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    /**
     * Returns the contact id the background is saved for: "background" when it is applied for all,
     * "" when it is applied nowhere.
     */
    public static String checkBackgroundName(String backgroundName) {
        for (BackgroundSaved saved : SQLite.select().from(BackgroundSaved.class).queryList()) {
            if (backgroundName.equals(saved.getBackgroundName())) {
                return saved.getContactId();
            }
        }
        return "";
    }

    public static void deleteBackgroundSaved(String contactId) {
        for (BackgroundSaved saved : SQLite.select().from(BackgroundSaved.class).queryList()) {
            if (contactId.equals(saved.getContactId())) {
                saved.delete();
            }
        }
    }
}
