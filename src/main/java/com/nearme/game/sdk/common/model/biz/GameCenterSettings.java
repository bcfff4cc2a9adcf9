/*
 * The two flags the game passes to GameCenterClient. MainActivity sets both to true. Being
 * Serializable lets IOUtil.ObjectToByte turn them into bytes.
 */
package com.nearme.game.sdk.common.model.biz;

import java.io.Serializable;

/**
 * The game's settings, sent with the init request.
 */
public class GameCenterSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean isDebugModel;
    public boolean isSingleGame;

    public GameCenterSettings(boolean isDebugModel, boolean isSingleGame) {
        this.isDebugModel = isDebugModel;
        this.isSingleGame = isSingleGame;
    }
}
