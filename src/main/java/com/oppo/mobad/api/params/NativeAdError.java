package com.oppo.mobad.api.params;

/**
 * A native ad's error.
 */
public final class NativeAdError {
}
