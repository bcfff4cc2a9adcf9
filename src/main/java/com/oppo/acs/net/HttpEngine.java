package com.oppo.acs.net;

/**
 * 网络接口
 *
 */
public interface HttpEngine {

	/**
	 * 发送请求
	 *
	 * @param requestId 请求id
	 * @param params    网络请求参数
	 * @return 网络请求结果
	 */
	NetResponse execute(long requestId, NetReqParams params);

	/**
	 * 断开网络连接
	 *
	 * @param requestId 请求id
	 */
	void cancel(long requestId);
}
