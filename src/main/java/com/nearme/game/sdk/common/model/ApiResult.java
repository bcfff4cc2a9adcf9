package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/**
 * The game service's reply to the request with the same seq.
 */
public class ApiResult implements Serializable {
    /**
     * Change this together with the fields, or copies serialized earlier fail to read.
     */
    private static final long serialVersionUID = 1L;

    public int requestCode;
    public long seq;
    /**
     * 1001 is success; any other code reaches ApiCallback.onFailure.
     */
    public int resultCode;
    public String resultMsg;
}
