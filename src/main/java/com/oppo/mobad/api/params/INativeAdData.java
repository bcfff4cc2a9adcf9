package com.oppo.mobad.api.params;

/**
 * A native ad's data.
 */
public interface INativeAdData {
}
