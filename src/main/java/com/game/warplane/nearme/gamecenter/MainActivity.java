package com.game.warplane.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;

import com.tellabex.aiwan.sdk.SdkManager;
import com.tellabex.aiwan.sdk.UMengSDK;

import org.cocos2dx.lib.PrepareSdkUtils;

/**
 * Launcher activity: prepares the hardened resources, loads the game's native library and starts
 * analytics.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.context = getApplicationContext();
        PrepareSdkUtils.prepare(this);
        PrepareSdkUtils.loadSo(this, "cocos2dcpp");
        UMengSDK.init();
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
