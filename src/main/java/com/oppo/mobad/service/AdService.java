package com.oppo.mobad.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The SDK's service; the host declares it in its manifest.
 */
public class AdService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported: a null binder gives bind callers no interface.
		return null;
	}
}
