package com.nearme.game.service.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.nearme.game.sdk.common.model.ApiRequest;
import com.nearme.game.sdk.common.model.ApiResult;

/**
 * Stand-in for the game service plugin's API component, which can't be had here. It answers each
 * request on its replyTo with the request's seq and requestCode: init (7001), resume (7016) and
 * pause (7017) succeed with 1001; any other request fails with 1002, since it grants nothing.
 */
public class ApiPluginService extends Service {
    private static final String TAG = "ApiPluginService";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            ApiRequest request = (ApiRequest) ((Bundle) message.obj).getSerializable("requst");
            Log.d(TAG, "request " + request.requestCode);
            ApiResult result = new ApiResult();
            result.seq = request.seq;
            result.requestCode = request.requestCode;
            if (request.requestCode == 7001 || request.requestCode == 7016 || request.requestCode == 7017) {
                result.resultCode = 1001;
                result.resultMsg = "ok";
            } else {
                result.resultCode = 1002;
                result.resultMsg = "request " + request.requestCode + " is not served by the stand-in";
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", result);
            Message reply = Message.obtain();
            reply.obj = bundle;
            try {
                message.replyTo.send(reply);
            } catch (RemoteException e) {
                Log.w(TAG, "reply failed", e);
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
