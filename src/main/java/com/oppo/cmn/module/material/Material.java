package com.oppo.cmn.module.material;

/**
 * A loaded material: its URL and the file it was saved to.
 */
public final class Material {
	public final String url;
	public final String filePath;

	/**
	 * Package-private, so only this package creates materials.
	 */
	Material(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	public String toString() {
		// Used when results are logged.
		return "Material{url='" + url + "', filePath='" + filePath + "'}";
	}
}
