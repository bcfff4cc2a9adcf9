package com.oppo.cmn.module.material;

/**
 * A material to load: the URL of its file.
 */
public final class MaterialLoader {
	/**
	 * Used as given; a null URL makes fetch throw.
	 */
	public final String url;

	public MaterialLoader(String url) {
		this.url = url;
	}
}
