/*
 * Holds the game's live activities in a plain static list that HookManager fills and empties, so
 * that finishGameActivities can close them all at once.
 */
package com.nearme.game.sdk.common.lifecycle;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's live activities, as HookManager sees them; used on the main thread.
 */
public final class GameActivityUtil {
    private static final List<Activity> activities = new ArrayList<Activity>();

    static void add(Activity activity) {
        // An activity added by HookManager.init and again by onActivityCreated is kept only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    static void remove(Activity activity) {
        activities.remove(activity);
    }

    public static void finishGameActivities() {
        // Loops over a copy, so the loop stays valid if the list changes while activities are
        // being finished.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }
}
