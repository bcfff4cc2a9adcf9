/*
 * Receives activity lifecycle events from the hook installed in the GameCenterInternal
 * constructor. It forwards only resume and pause, as requests 7016 and 7017, and ignores the rest.
 */
package com.nearme.game.sdk;

import android.app.Activity;

import com.nearme.game.sdk.common.hook.InstrumentationCallback;
import com.nearme.game.sdk.component.proxy.ProxyActivity;
import com.nearme.plugin.framework.LogUtils;

final class LifecycleCallback implements InstrumentationCallback {
    final GameCenterInternal outer;

    LifecycleCallback(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void onActivityStart(Activity activity) {
    }

    public final void onActivityResume(Activity activity) {
        // ProxyActivity hosts the SDK's own screens, so its resume and pause are not reported as
        // the game's.
        if (!(activity instanceof ProxyActivity)) {
            this.outer.onResume(activity);
            LogUtils.log("GCInternal", "onActivityResume::" + activity);
        }

    }

    public final void onActivityPause(Activity activity) {
        if (!(activity instanceof ProxyActivity)) {
            this.outer.onPause();
            LogUtils.log("GCInternal", "onActivityPause::" + activity);
        }

    }

    public final void onActivityStop(Activity activity) {
    }

    public final void onActivityCreate(Activity activity) {
    }

    public final void onActivityDestroy(Activity activity) {
    }
}
