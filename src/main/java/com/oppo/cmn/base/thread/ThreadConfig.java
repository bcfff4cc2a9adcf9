/*
 * Holds the three executor pools that the SDK runs biz, io and net tasks on. Builder records any
 * pools the host supplies. The constructor, reached through build, puts a new cached thread pool
 * in each slot left null, so every field of a built config is non-null.
 */
package com.oppo.cmn.base.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The biz, io and net pools; a pool the host does not give is the SDK's own.
 */
public final class ThreadConfig {
	public final ExecutorService bizExecutorService;
	public final ExecutorService ioExecutorService;
	public final ExecutorService netExecutorService;

	ThreadConfig(Builder builder) {
		// Each build makes fresh default pools, so building twice gives separate pools rather than
		// shared ones.
		bizExecutorService = builder.bizExecutorService != null ? builder.bizExecutorService : Executors.newCachedThreadPool();
		ioExecutorService = builder.ioExecutorService != null ? builder.ioExecutorService : Executors.newCachedThreadPool();
		netExecutorService = builder.netExecutorService != null ? builder.netExecutorService : Executors.newCachedThreadPool();
	}

	public static final class Builder {
		ExecutorService bizExecutorService;
		ExecutorService ioExecutorService;
		ExecutorService netExecutorService;

		public Builder setBizExecutorService(ExecutorService executorService) {
			this.bizExecutorService = executorService;
			return this;
		}

		public Builder setIoExecutorService(ExecutorService executorService) {
			this.ioExecutorService = executorService;
			return this;
		}

		public Builder setNetExecutorService(ExecutorService executorService) {
			this.netExecutorService = executorService;
			return this;
		}

		public ThreadConfig build() {
			return new ThreadConfig(this);
		}
	}
}
