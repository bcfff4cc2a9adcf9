package com.nearme.game.sdk.common.model;

import java.io.Serializable;

/**
 * A request to the game service; its seq names the callback that waits for the reply.
 */
public class ApiRequest implements Serializable {
    /**
     * Change this together with the fields, or copies serialized earlier fail to read.
     */
    private static final long serialVersionUID = 1L;

    public int requestCode;
    public byte[] params;
    /**
     * The reply's ApiResult carries the same value.
     */
    public long seq;
}
