/*
 * Delivers results made on this side on mHandler. A message with what set to 1 carries an Object
 * array of callback and ApiResult; code 1001 calls onSuccess and any other code calls onFailure.
 */
package com.nearme.game.sdk;

import android.os.Message;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.game.sdk.common.util.MainThreadHandler;

final class ResultHandler extends MainThreadHandler {
    final GameCenterInternal outer;

    ResultHandler(GameCenterInternal outer) {
        this.outer = outer;
    }

    public final void handleMessage(Message message) {
        // The send and launch tasks use this to report failure code 1010 without calling the
        // callback from inside the task.
        if (1 == message.what && message.obj != null && message.obj instanceof Object[]) {
            Object[] params = (Object[])message.obj;
            ApiCallback callback = (ApiCallback)params[0];
            ApiResult result = (ApiResult)params[1];
            if (callback != null && result != null) {
                if (1001 != result.resultCode) {
                    callback.onFailure(result.resultMsg, result.resultCode);
                } else {
                    callback.onSuccess(result.resultMsg);
                }

            }
        }
    }
}
