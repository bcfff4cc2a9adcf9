package com.oppo.mobad.biz.core.entity;

/**
 * The result of an ExtraEngine.
 */
public final class ExtraResult {
}
