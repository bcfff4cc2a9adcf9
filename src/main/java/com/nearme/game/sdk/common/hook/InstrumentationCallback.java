package com.nearme.game.sdk.common.hook;

import android.app.Activity;

/**
 * Told of each lifecycle step of the game's activities.
 */
public interface InstrumentationCallback {
    /**
     * Each method gets the activity whose lifecycle step just happened; saving instance state is
     * not reported.
     */
    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityStop(Activity activity);

    void onActivityDestroy(Activity activity);
}
