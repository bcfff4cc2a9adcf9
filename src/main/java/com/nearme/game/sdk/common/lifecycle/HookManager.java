/*
 * Registers one set of application-wide lifecycle callbacks that forward every activity step
 * except save-state to the InstrumentationCallback. Created and destroyed activities are also
 * added to and removed from GameActivityUtil. Each call to init registers another set, so two
 * calls report every step twice, although the list still holds each activity only once.
 */
package com.nearme.game.sdk.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;

/**
 * Reports the lifecycle of the game's activities to the callback and keeps the live ones for
 * GameActivityUtil; an activity that inits it counts as created.
 */
public final class HookManager {
    public static void init(Context context, final InstrumentationCallback callback) {
        // The activity that calls init is already past creation, so onActivityCreated never fires
        // for it. It is added here so it can still be finished later, but the callback is not told
        // of its creation.
        if (context instanceof Activity) {
            GameActivityUtil.add((Activity) context);
        }
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        GameActivityUtil.add(activity);
                        callback.onActivityCreate(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        callback.onActivityStart(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        callback.onActivityResume(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        callback.onActivityPause(activity);
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        callback.onActivityStop(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // The activity leaves the list before the callback runs, so a callback
                        // that calls finishGameActivities does not finish it again.
                        GameActivityUtil.remove(activity);
                        callback.onActivityDestroy(activity);
                    }
                });
    }
}
