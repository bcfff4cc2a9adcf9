/*
 * Holds the settings a thread pool is configured with: core and maximum size, keep-alive time and
 * its unit, work queue, thread factory and rejection handler. The nested Builder gathers them and
 * gives fixed default setters for the three numbers. The constructor then assigns each field from
 * the Builder into a final field.
 */
package com.oppo.acs.net;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 线程池配置参数
 */
public final class ThreadPoolParams {

	public final int corePoolSize;
	public final int maximumPoolSize;
	public final long keepAliveTime;
	public final TimeUnit unit;
	/**
	 * The raw BlockingQueue type accepts a queue of any element type at compile time.
	 */
	public final BlockingQueue workQueue;
	public final ThreadFactory threadFactory;
	public final RejectedExecutionHandler handler;

	public ThreadPoolParams(Builder builder) {
		corePoolSize = builder.corePoolSize;
		maximumPoolSize = builder.maximumPoolSize;
		keepAliveTime = builder.keepAliveTime;
		unit = builder.unit;
		workQueue = builder.workQueue;
		threadFactory = builder.threadFactory;
		handler = builder.handler;
	}

	@Override
	public String toString() {
		return "ThreadPoolParams{" +
				"corePoolSize=" + corePoolSize +
				", maximumPoolSize=" + maximumPoolSize +
				", keepAliveTime=" + keepAliveTime +
				", unit=" + unit +
				", workQueue=" + workQueue +
				", threadFactory=" + threadFactory +
				", handler=" + handler +
				'}';
	}

	public static final class Builder {
		/**
		 * Numeric fields start at 0 and object fields at null. The core size, maximum size and
		 * keep-alive time become 5, 10 and 60 only when their default setters are called.
		 */
		int corePoolSize;
		int maximumPoolSize;
		long keepAliveTime;
		TimeUnit unit;
		BlockingQueue workQueue;
		ThreadFactory threadFactory;
		RejectedExecutionHandler handler;

		public Builder setDefaultCorePoolSize() {
			this.corePoolSize = 5;
			return this;
		}

		public Builder setDefaultMaximumPoolSize() {
			// Used with setDefaultCorePoolSize, this keeps the maximum (10) above the core size
			// (5).
			this.maximumPoolSize = 10;
			return this;
		}

		public Builder setDefaultKeepAliveTime() {
			// The 60 has no unit of its own; setUnit decides what it means, so TimeUnit.SECONDS
			// makes it one minute.
			this.keepAliveTime = 60L;
			return this;
		}

		public Builder setUnit(TimeUnit unit) {
			this.unit = unit;
			return this;
		}

		public Builder setWorkQueue(BlockingQueue workQueue) {
			this.workQueue = workQueue;
			return this;
		}

		public Builder setThreadFactory(ThreadFactory factory) {
			this.threadFactory = factory;
			return this;
		}

		public Builder setHandler(RejectedExecutionHandler handler) {
			this.handler = handler;
			return this;
		}

		private ThreadPoolParams build() {
			return new ThreadPoolParams(this);
		}
	}
}
