/*
 * Keeps the SDK's flags in a private preferences file named sdk. Each write uses commit, so it is
 * saved before the method returns. A missing key reads as 1 for ints and false for booleans, the
 * defaults unzipBaidu relies on.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

class SpUtils {

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 1);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("sdk", Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }
}
