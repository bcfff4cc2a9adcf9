/*
 * Sends one ApiRequest to the bound service from the executor, in three stages: wait for
 * serviceMessenger, wait for init unless the code is exempt, then send. Each wait on serviceLock
 * or initLock is paired with a delayed task on mHandler, BindRetryTask or InitTimeoutTask, that
 * later notifies it. Failures reach the callback as code 1010 through mHandler. A successful send
 * registers the callback under a fresh seq so ReplyHandler can find it.
 */
package com.nearme.game.sdk;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;
import com.nearme.plugin.framework.LogUtils;

final class SendRequestTask implements Runnable {

    final GameCenterInternal outer;

    final ApiRequest request;

    final ApiCallback callback;

    SendRequestTask(GameCenterInternal outer, ApiRequest request, ApiCallback callback) {
        this.outer = outer;
        this.request = request;
        this.callback = callback;
    }

    public final void run() {
        boolean sent = true;
        LogUtils.log("GCInternal", "begin send request " + this.request.requestCode);
        // The null check is repeated inside serviceLock because BindConnection may set the
        // Messenger between the two reads. The retry is posted before wait, so its notify can only
        // run once this thread has released the lock by waiting.
        if (this.outer.serviceMessenger == null) {
            try {
                synchronized(this.outer.serviceLock) {
                    if (this.outer.serviceMessenger == null) {
                        this.outer.mHandler.postDelayed(this.outer.bindRetryTask, 1000L);
                        this.outer.serviceLock.wait();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and the null check below then decides whether
                // to fail.
                e.printStackTrace();
            }
        }

        if (this.outer.serviceMessenger != null) {
            // Example: a 7008 issued right after the bind finds initDone false and waits until the
            // init answer or the five-second timeout. If initDone is still false, it fails with
            // 1010.
            if (!this.outer.initDone && !GameCenterInternal.initFreeRequestCodes.contains(this.request.requestCode)) {
                String error = "failed send request " + this.request.requestCode + " for init not accomplished.";
                try {
                    synchronized (this.outer.initLock) {
                        if (!this.outer.initDone) {
                            this.outer.mHandler.postDelayed(this.outer.initTimeoutTask, 5000L);
                            this.outer.initLock.wait();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!this.outer.initDone) {
                    LogUtils.log("GCInternal", error);
                    if (this.callback != null) {
                        ApiResult initResult = new ApiResult();
                        initResult.resultCode = 1010;
                        initResult.resultMsg = "failed for init not accomplished.";
                        Object[] initMsgObj = new Object[]{this.callback, initResult};
                        Message initMsg = this.outer.mHandler.obtainMessage(1);
                        initMsg.obj = initMsgObj;
                        this.outer.mHandler.sendMessage(initMsg);
                    }
                    // Returns before a seq is taken, so nothing is left in callbacks for a request
                    // that was never sent.
                    return;
                }
            }

            // The callback is registered before sending, so a quick reply cannot arrive before its
            // entry exists.
            if (this.callback != null) {
                this.request.seq = GameCenterInternal.lastSeq.incrementAndGet();
                GameCenterInternal.callbacks.put(this.request.seq, this.callback);
            }

            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putSerializable("requst", this.request);
            message.obj = bundle;
            // replyTo routes the service's answer to ReplyHandler.
            message.replyTo = this.outer.replyMessenger;

            try {
                this.outer.serviceMessenger.send(message);
            } catch (RemoteException remoteError) {
                sent = false;
                LogUtils.log("GCInternal", "send PRC request error:" + remoteError.getMessage());
                if (this.callback != null) {
                    ApiResult remoteResult = new ApiResult();
                    remoteResult.resultCode = 1010;
                    remoteResult.resultMsg = "failed for RemoteException.";
                    Object[] remoteMsgObj = new Object[]{this.callback, remoteResult};
                    Message remoteMsg = this.outer.mHandler.obtainMessage(1);
                    remoteMsg.obj = remoteMsgObj;
                    this.outer.mHandler.sendMessage(remoteMsg);
                    GameCenterInternal.callbacks.remove(this.request.seq);
                }

                try {
                    this.outer.unbindService();
                } catch (Exception unbindError) {
                    this.outer.serviceMessenger = null;
                }
            }
        } else {
            // Reached when the bind retry gave up, or the wait was interrupted, and still no
            // service exists.
            sent = false;
            LogUtils.log("GCInternal", "failed send request " + this.request.requestCode + " for service is null.");
            if (this.callback != null) {
                ApiResult nullResult = new ApiResult();
                nullResult.resultCode = 1010;
                nullResult.resultMsg = "failed for service is null.";
                Object[] nullMsgObj = new Object[]{this.callback, nullResult};
                Message nullMsg = this.outer.mHandler.obtainMessage(1);
                nullMsg.obj = nullMsgObj;
                this.outer.mHandler.sendMessage(nullMsg);
            }
        }

        // Sent only means the message reached the service Messenger; the answer arrives later
        // through ReplyHandler.
        if (sent) {
            LogUtils.log("GCInternal", "finish send request " + this.request.requestCode);
        }
    }
}
