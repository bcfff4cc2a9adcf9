/*
 * Holds the settings for one HTTP request in final fields, and HttpEngine.execute takes it.
 * Callers fill the nested Builder with method, URL, headers and body; both timeouts start at 15
 * seconds. build rejects a missing method or URL before the constructor reads each field from the
 * Builder. The header map and data array are assigned directly from the Builder.
 */
package com.oppo.acs.net;

import com.oppo.cmn.base.text.StringUtil;

import java.util.Arrays;
import java.util.Map;

/**
 * 网络请求参数。通过其内部Builder类来创建NetReqParams对象
 */

public final class NetReqParams {


	public static final String GET = "GET";
	public static final String POST = "POST";
	/**
	 * http方法
	 */
	public final String httpMethod;
	/**
	 * url
	 */
	public final String url;
	/**
	 * http头信息
	 */
	public final Map headerMap;
	/**
	 * http连接超时时间
	 */
	public final int connectTimeout;
	/**
	 * http读取超时超时时间
	 */
	public final int readTimeout;
	/**
	 * post数据
	 */
	public final byte[] data;

	public NetReqParams(Builder builder) {
		httpMethod = builder.httpMethod;
		url = builder.url;
		headerMap = builder.headerMap;
		connectTimeout = builder.connectTimeout;
		readTimeout = builder.readTimeout;
		data = builder.data;
	}

	@Override
	public String toString() {
		return "NetReqParams{" +
				"httpMethod='" + httpMethod + '\'' +
				", url='" + url + '\'' +
				", headerMap=" + headerMap +
				", connectTimeout=" + connectTimeout +
				", readTimeout=" + readTimeout +
				", data=" + Arrays.toString(data) +
				'}';
	}

	public static final class Builder {
		/**
		 * Both timeouts default to 15 * 1000 = 15000 and keep that value unless the setters change
		 * them.
		 */
		private static final int DEFAULT_CONNECT_TIMEOUT = 15 * 1000;
		private static final int DEFAULT_READ_TIMEOUT = 15 * 1000;
		String httpMethod;
		String url;
		Map headerMap;
		int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
		int readTimeout = DEFAULT_READ_TIMEOUT;
		byte[] data;

		private Builder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		private Builder setReadTimeout(int readTimeout) {
			this.readTimeout = readTimeout;
			return this;
		}

		public Builder setHttpMethod(String method) {
			this.httpMethod = method;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setHeaderMap(Map headerMap) {
			this.headerMap = headerMap;
			return this;
		}

		public Builder setData(byte[] data) {
			this.data = data;
			return this;
		}

		public NetReqParams build() {
			// Fails when StringUtil.isEmpty reports true for httpMethod or url, and the failure is
			// thrown as a NullPointerException. Headers and data may still be null.
			if (StringUtil.isEmpty(httpMethod) || StringUtil.isEmpty(url)) {
				throw new NullPointerException("httpMethod or url is null.");
			}
			return new NetReqParams(this);
		}
	}
}
