package com.game.warplane.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.oppo.mobad.api.listener.IInitListener;
import com.oppo.mobad.impl.MobAdManagerImpl;

import com.tellabex.aiwan.sdk.SdkManager;
import com.tellabex.aiwan.sdk.UMengSDK;

import org.cocos2dx.lib.PrepareSdkUtils;

/**
 * Launcher activity: prepares the hardened resources, loads the game's native library, starts
 * analytics and the ad SDK.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    static final String AD_APP_ID = "1000";

    final MobAdManagerImpl mobAdManager = new MobAdManagerImpl(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.context = getApplicationContext();
        PrepareSdkUtils.prepare(this);
        PrepareSdkUtils.loadSo(this, "cocos2dcpp");
        UMengSDK.init();
        mobAdManager.init(getApplicationContext(), AD_APP_ID, null, new IInitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "ad sdk init success");
            }

            @Override
            public void onFailed(String reason) {
                Log.w(TAG, "ad sdk init failed: " + reason);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            mobAdManager.exit(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengSDK.onResume();
    }

    @Override
    protected void onPause() {
        UMengSDK.onPause();
        super.onPause();
    }
}
