/*
 * The ad server's result, reduced to its code, its message and the material URL of each ad, in the
 * server's order, as an unmodifiable list. The public constructor uses 0 when the AdResponse has
 * no code. FetchAdError uses the package-private constructor with an empty list.
 */
package com.oppo.mobad.biz.core.entity;

import com.oppo.mobad.biz.proto.AdResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad server's answer: its result code and message, and the material URL of each ad.
 */
public class FetchAdResponse {
	public final int code;
	public final String msg;
	public final List<String> materialUrls;

	public FetchAdResponse(AdResponse adResponse) {
		this(adResponse.code != null ? adResponse.code : 0, adResponse.msg, materialUrls(adResponse));
	}

	FetchAdResponse(int code, String msg, List<String> materialUrls) {
		this.code = code;
		this.msg = msg;
		this.materialUrls = materialUrls;
	}

	private static List<String> materialUrls(AdResponse adResponse) {
		List<String> urls = new ArrayList<String>();
		for (AdResponse.Ad ad : adResponse.ads) {
			// A null materialUrl is kept as a null entry, so the list size always equals the
			// number of ads.
			urls.add(ad.materialUrl);
		}
		return Collections.unmodifiableList(urls);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{code=" + code + ", msg='" + msg + "', materialUrls=" + materialUrls + '}';
	}
}
