/*
 * Result of one network request, built through the nested Builder. It carries a status code, an
 * error message, the body stream, the content length and the response headers. Any field that is
 * never set keeps the Builder's default: -1 for the code and the content length, null for the
 * rest.
 */
package com.oppo.acs.net;

import java.io.InputStream;
import java.util.Map;

/**
 * 网络请求结果
 *
 */
public final class NetResponse {

	/**
	 * 未知的结果码
	 */
	public static final int UNKNOWN_CODE = -1;
	/**
	 * 未知的响应内容长度
	 */

	public static final int NO_CONTENT_LENGTH = -1;
	/** 错误码 */
	public final int code;
	/** 错误信息 */
	public final String errMsg;
	/** 响应数据流 */
	public final InputStream inputStream;
	/** 响应内容长度 */
	public final long contentLength;
	/** 响应头 */
	public final Map headerMap;

	public NetResponse(Builder builder) {
		code = builder.code;
		errMsg = builder.errMsg;
		// The stream is assigned as given; this class neither reads it nor closes it.
		inputStream = builder.inputStream;
		contentLength = builder.contentLength;
		headerMap = builder.headerMap;
	}

	@Override
	public String toString() {
		return "NetResponse{" +
				"code=" + code +
				", errMsg='" + errMsg + '\'' +
				", inputStream=" + inputStream +
				", contentLength=" + contentLength +
				", headerMap=" + headerMap +
				'}';
	}

	public static final class Builder {
		/**
		 * A response built without calling setCode reports UNKNOWN_CODE, which is -1.
		 */
		int code = UNKNOWN_CODE;
		String errMsg;
		InputStream inputStream;
		/**
		 * Stays NO_CONTENT_LENGTH (-1) when no length was set. The field is a long, so lengths
		 * beyond the int range still fit.
		 */
		long contentLength = NO_CONTENT_LENGTH;
		Map headerMap;

		public Builder setCode(int code) {
			this.code = code;
			return this;
		}

		public Builder setContentLength(long contentLength) {
			this.contentLength = contentLength;
			return this;
		}

		public Builder setInputStream(InputStream inputStream) {
			this.inputStream = inputStream;
			return this;
		}

		public Builder setErrMsg(String errMsg) {
			this.errMsg = errMsg;
			return this;
		}

		public Builder setHeaderMap(Map headerMap) {
			this.headerMap = headerMap;
			return this;
		}

		public NetResponse build() {
			return new NetResponse(this);
		}
	}
}
