package com.nearme.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.GameCenterSettings;

/**
 * The game's client of the game service. Creating it installs the service plugin, binds the
 * service and sends init; the game's activities' resume and pause then reach the service.
 */
public final class GameCenterClient extends GameCenterInternal {

    public GameCenterClient(Context context, GameCenterSettings settings) {
        super(context, settings);
    }

    /**
     * Maps a request code to the plugin screen it opens; only 7015 has one, and every other code
     * gets null.
     */
    @Override
    protected String getTargetComponent(int requestCode) {
        return 7015 == requestCode ? "ExitScreen" : null;
    }

    /**
     * Opens the service's exit screen. Its answer reaches callback; when the player confirms,
     * the service orders the exit and exitCallback is called.
     */
    public void onExit(Activity activity, GameExitCallback exitCallback, ApiCallback callback) {
        // Stored before the screen starts so the exit order can reach it; a later call replaces
        // it.
        mAppExitCallback = exitCallback;
        doStartPluginActivity(activity, 7015, callback);
    }
}
