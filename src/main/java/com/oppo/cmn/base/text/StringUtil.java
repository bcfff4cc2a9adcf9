/*
 * Null-safe emptiness checks, where null and "" both count as empty.
 */
package com.oppo.cmn.base.text;

public final class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str);
	}
}
