/*
 * Starts the game and the SDKs it uses, then passes lifecycle events to analytics and sends Back
 * to the game service. onCreate sets the application context on SdkManager, runs PrepareSdkUtils
 * and loads the cocos2dcpp library, starts UMengSDK, builds the GameCenterClient and inits the ad
 * manager. Back does not finish the activity itself. The activity finishes only when the exit
 * screen calls exitGame, and the ad SDK is exited in onDestroy only on a real finish.
 */
package com.game.warplane.nearme.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.nearme.game.sdk.GameCenterClient;
import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;
import com.oppo.mobad.api.listener.IInitListener;
import com.oppo.mobad.impl.MobAdManagerImpl;

import com.tellabex.aiwan.sdk.SdkManager;
import com.tellabex.aiwan.sdk.UMengSDK;

import org.cocos2dx.lib.PrepareSdkUtils;

/**
 * Launcher activity: prepares the hardened resources, loads the game's native library, starts
 * analytics, the game-service client and the ad SDK. Back asks the game service's exit screen.
 */
public class MainActivity extends Activity {
    private static final String TAG = "MainActivity";
    private static final String AD_APP_ID = "1000";

    /**
     * Built with the activity instance, so it exists before onCreate calls init on it.
     */
    final MobAdManagerImpl mobAdManager = new MobAdManagerImpl(0);
    GameCenterClient gameCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkManager.context = getApplicationContext();
        PrepareSdkUtils.prepare(this);
        PrepareSdkUtils.loadSo(this, "cocos2dcpp");
        UMengSDK.init();
        gameCenter = new GameCenterClient(this, new GameCenterSettings(true, true));
        // Both listener methods only log, so the game carries on whether the ad SDK starts or not.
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
    public void onBackPressed() {
        // The activity stays open unless the service calls exitGame. When the player closes the
        // exit screen, only onFailure runs, which logs and leaves the game running.
        gameCenter.onExit(this, new GameExitCallback() {
            @Override
            public void exitGame() {
                Log.i(TAG, "exit game");
                finish();
                // Analytics is told of the exit after finish has been requested, not after the
                // activity is destroyed.
                UMengSDK.onExit();
            }
        }, new ApiCallback() {
            @Override
            public void onSuccess(String resultMsg) {
                Log.i(TAG, "exit screen: " + resultMsg);
            }

            @Override
            public void onFailure(String resultMsg, int resultCode) {
                Log.i(TAG, "exit screen closed: " + resultMsg + " (" + resultCode + ")");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed to be recreated, for example on a
        // configuration change. The ad SDK is then kept and exited only on a real finish.
        if (isFinishing()) {
            mobAdManager.exit(getApplicationContext());
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resumes after the framework's onResume and pauses before the framework's
        // onPause, so the tracked span sits inside the visible one.
        UMengSDK.onResume();
    }

    @Override
    protected void onPause() {
        UMengSDK.onPause();
        super.onPause();
    }
}
