package com.oppo.mobad.api.listener;

/**
 * The result of the SDK's init.
 */
public interface IInitListener {
	/**
	 * onFailed carries a reason string; onSuccess carries no data.
	 */
	void onSuccess();

	void onFailed(String reason);
}
