package com.nearme.game.sdk.component.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nearme.plugin.framework.LogUtils;

/**
 * Hosts the game service plugin's API component, named by LAUNCH_COMPONENT, and hands it the
 * binding.
 */
public class ProxyApiService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        try {
            // A new instance is made on each bind. Only onBind is called on it, and a failure
            // returns no binding.
            Service plugin = (Service) Class.forName(intent.getStringExtra("LAUNCH_COMPONENT")).newInstance();
            return plugin.onBind(intent);
        } catch (Exception e) {
            LogUtils.log("ProxyApiService", "load plugin component failed: " + e);
            return null;
        }
    }
}
