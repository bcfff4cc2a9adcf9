package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

/**
 * Stand-in for the analytics library's agent, which no registry here serves. It keeps the
 * session record that the calls imply and uploads nothing: resume starts a session, pause ends it
 * and adds its length, onKillProcess saves what was recorded to the preferences file umeng_stub.
 */
public class MobclickAgent {
    protected static boolean debugMode;
    private static long sessionStart = -1;
    private static int sessions;
    private static long duration;

    protected static void log(String msg) {
        if (debugMode) {
            Log.d("MobclickAgent", msg);
        }
    }

    public static synchronized void onResume(Context context) {
        if (sessionStart < 0) {
            sessionStart = SystemClock.elapsedRealtime();
            log("session start");
        }
    }

    public static synchronized void onPause(Context context) {
        if (sessionStart >= 0) {
            sessions++;
            duration += SystemClock.elapsedRealtime() - sessionStart;
            sessionStart = -1;
            log("session end, sessions=" + sessions + ", duration=" + duration + "ms");
        }
    }

    public static synchronized void onKillProcess(Context context) {
        onPause(context);
        SharedPreferences sp = context.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
        sp.edit().putInt("sessions", sp.getInt("sessions", 0) + sessions)
                .putLong("duration", sp.getLong("duration", 0) + duration).commit();
        sessions = 0;
        duration = 0;
        log("session record saved");
    }
}
