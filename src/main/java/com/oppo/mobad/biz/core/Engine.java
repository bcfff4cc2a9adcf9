package com.oppo.mobad.biz.core;

/**
 * Marks the SDK's business engines.
 */
public interface Engine {
}
