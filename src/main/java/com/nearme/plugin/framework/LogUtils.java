package com.nearme.plugin.framework;

import android.util.Log;

/**
 * The client's log: written only in debug mode, under the tag given to logInit.
 */
public final class LogUtils {
    public static boolean sDebug = false;
    private static String sTag = "GameCenterSDK";

    /**
     * Until this is called, logging stays off under the default tag.
     */
    public static void logInit(boolean debug, String tag) {
        sDebug = debug;
        sTag = tag;
    }

    public static void log(String tag, String msg) {
        if (sDebug) {
            Log.d(sTag, tag + ": " + msg);
        }
    }
}
