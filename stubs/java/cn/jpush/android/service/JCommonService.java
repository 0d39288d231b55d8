/* Stand-in for the JPush Android SDK 3.x/4.x (cn.jiguang.sdk:jpush, not served by any registry): the service an app subclasses
 * so the push SDK can run in the app's own component. The stand-in keeps no connection, so it binds to nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
