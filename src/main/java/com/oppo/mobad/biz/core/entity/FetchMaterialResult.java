package com.oppo.mobad.biz.core.entity;

import com.oppo.cmn.module.material.Material;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded materials by key; load tasks put into it from several threads at once.
 */
public final class FetchMaterialResult {
	/**
	 * ConcurrentHashMap refuses null keys and values, so put throws on either.
	 */
	private final Map<String, Material> materials = new ConcurrentHashMap<String, Material>();

	public void put(String key, Material material) {
		materials.put(key, material);
	}

	public Map<String, Material> getMaterials() {
		// Returns the live map, not a copy; entries added afterwards show in it.
		return materials;
	}

	@Override
	public String toString() {
		return "FetchMaterialResult{materials=" + materials + '}';
	}
}
