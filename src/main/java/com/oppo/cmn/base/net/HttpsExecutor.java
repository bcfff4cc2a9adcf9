package com.oppo.cmn.base.net;

/**
 * Runs an HTTPS request for the SDK; the host may hand in its own.
 */
public interface HttpsExecutor extends HttpExecutor {
}
