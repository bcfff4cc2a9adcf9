/*
 * Holds the optional host executors that NetExecutor looks up by scheme.
 */
package com.oppo.cmn.base.net;

/**
 * The executors the host hands in; a null one leaves the SDK's own.
 */
public final class NetConfig {
	public final HttpExecutor httpExecutor;
	public final HttpsExecutor httpsExecutor;

	/**
	 * Package-private, so only Builder.build creates one. Setters left uncalled leave null, and
	 * NetExecutor then sends through connect.
	 */
	NetConfig(Builder builder) {
		httpExecutor = builder.httpExecutor;
		httpsExecutor = builder.httpsExecutor;
	}

	public static final class Builder {
		HttpExecutor httpExecutor;
		HttpsExecutor httpsExecutor;

		public Builder setHttpExecutor(HttpExecutor httpExecutor) {
			this.httpExecutor = httpExecutor;
			return this;
		}

		public Builder setHttpsExecutor(HttpsExecutor httpsExecutor) {
			this.httpsExecutor = httpsExecutor;
			return this;
		}

		public NetConfig build() {
			return new NetConfig(this);
		}
	}
}
