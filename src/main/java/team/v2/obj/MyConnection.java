/*
 * Reports whether the device has an active network that is connected, asking the platform
 * connectivity service.
 */
package team.v2.obj;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MyConnection {
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // When there is no active network, the info is null and the device counts as offline.
        return info != null && info.isConnected();
    }
}
