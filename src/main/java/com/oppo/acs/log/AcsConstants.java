/*
 * Shared constants for the library: the success code as an int and a string, and a debug flag.
 */
package com.oppo.acs.log;

/**
 * acs 类库中的常量定义
 * 
 * 
 */
public final class AcsConstants {

	public static final int SUCCESS_CODE = 100;
	public static final String SUCCESS_CODE_STR = "100";
	public static final boolean DEBUG_ENABLED = true;
}
