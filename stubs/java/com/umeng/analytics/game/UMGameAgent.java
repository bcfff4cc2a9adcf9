package com.umeng.analytics.game;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Stand-in for the analytics library's game agent: shares the session record of the
 * MobclickAgent stand-in and uploads nothing.
 */
public class UMGameAgent extends MobclickAgent {
    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init " + context.getPackageName());
    }
}
