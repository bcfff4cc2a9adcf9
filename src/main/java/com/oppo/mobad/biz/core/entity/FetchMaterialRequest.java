/*
 * Carries one map from key to MaterialLoader: the constructor stores the reference it receives,
 * and the getter returns that same reference without copying it.
 */
package com.oppo.mobad.biz.core.entity;

import com.oppo.cmn.module.material.MaterialLoader;

import java.util.Map;

/**
 * The materials to load, each under its key.
 */
public final class FetchMaterialRequest {
	private final Map<String, MaterialLoader> materialLoaders;

	public FetchMaterialRequest(Map<String, MaterialLoader> materialLoaders) {
		this.materialLoaders = materialLoaders;
	}

	public Map<String, MaterialLoader> getMaterialLoaders() {
		return materialLoaders;
	}
}
