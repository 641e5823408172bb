package org.beltavio.wanmenuni.activity.keep;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the splash screen starts to keep the app's process alive in the background; it
 * does no work of its own and asks to be restarted if the system stops it.
 */
public class GrayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
