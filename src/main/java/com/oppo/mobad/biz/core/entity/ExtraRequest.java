package com.oppo.mobad.biz.core.entity;

/**
 * The request of an ExtraEngine.
 */
public final class ExtraRequest {
}
