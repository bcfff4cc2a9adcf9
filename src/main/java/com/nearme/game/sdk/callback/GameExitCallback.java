package com.nearme.game.sdk.callback;

/**
 * Called when the game service orders the game to exit.
 */
public interface GameExitCallback {
    /**
     * Runs once the player confirms exit on the service's exit screen.
     */
    void exitGame();
}
