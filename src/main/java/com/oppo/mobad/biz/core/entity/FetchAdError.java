package com.oppo.mobad.biz.core.entity;

import java.util.Collections;

/**
 * A failed fetch: its error code and message, and no ads.
 */
public final class FetchAdError extends FetchAdResponse {
	public FetchAdError(int code, String msg) {
		// materialUrls is the shared immutable empty list, so adding to it throws.
		super(code, msg, Collections.<String>emptyList());
	}
}
