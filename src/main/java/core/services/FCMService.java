/*
 * Declares a service that refuses binding by returning null from onBind and does nothing else.
 */
package core.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class FCMService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
