/*
 * Looks up the app's running processes through ActivityManager. It can name the process the caller
 * runs in, and it can end the plugin's process, which is found by the package name plus a fixed
 * suffix.
 */
package com.nearme.game.sdk.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.Collections;
import java.util.List;

public final class AppUtil {
    /**
     * The process the game service plugin runs in, as the manifest declares ProxyApiService.
     */
    public static final String PLUGIN_PROCESS_SUFFIX = ":gcsdk";

    private static List<ActivityManager.RunningAppProcessInfo> runningProcesses(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // getRunningAppProcesses can return null, and the callers then get an empty list, so their
        // loops simply find nothing.
        return processes != null ? processes : Collections.<ActivityManager.RunningAppProcessInfo>emptyList();
    }

    public static String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses(context)) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // Null when the current pid is not among the listed processes.
        return null;
    }

    /**
     * Ends the plugin's process, if it runs.
     */
    public static void exitSdkPluginProcess(Context context) {
        // For example, the package com.game.warplane.nearme.gamecenter gives the process name
        // com.game.warplane.nearme.gamecenter:gcsdk.
        String pluginProcess = context.getPackageName() + PLUGIN_PROCESS_SUFFIX;
        for (ActivityManager.RunningAppProcessInfo process : runningProcesses(context)) {
            if (pluginProcess.equals(process.processName)) {
                // Kills every process with that exact name. When none runs, nothing happens.
                Process.killProcess(process.pid);
            }
        }
    }
}
