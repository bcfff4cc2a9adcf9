package com.oppo.mobad.api.params;

/**
 * The host's HTTPS executor.
 */
public interface IHttpsExecutor extends IHttpExecutor {
}
