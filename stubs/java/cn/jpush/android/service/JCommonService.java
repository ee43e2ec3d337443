// Stand-in for the JPush Android SDK and JCore (cn.jpush.android), which no registry serves.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's subclass hosts the SDK's long connection, which does not run here. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
