package com.nearme.game.sdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper.
 */
public class MainThreadHandler extends Handler {
    public MainThreadHandler() {
        // Bound to the main looper, whichever thread constructs it.
        super(Looper.getMainLooper());
    }
}
