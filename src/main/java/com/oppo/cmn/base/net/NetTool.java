package com.oppo.cmn.base.net;

/**
 * Holds the network settings that NetExecutor uses.
 */
public final class NetTool {
	/**
	 * Volatile so threads running requests see a config set by init on another thread.
	 */
	static volatile NetConfig config = new NetConfig.Builder().build();

	public static void init(NetConfig netConfig) {
		// A null config is ignored and the previous one stays.
		if (netConfig != null) {
			config = netConfig;
		}
	}
}
