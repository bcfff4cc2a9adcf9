package com.nearme.game.sdk.callback;

/**
 * The answer to a request: 1001 is success, any other code a failure.
 */
public interface ApiCallback {
    void onSuccess(String resultMsg);

    /**
     * Gets any result code other than 1001, with its message.
     */
    void onFailure(String resultMsg, int resultCode);
}
