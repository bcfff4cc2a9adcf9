package com.oppo.cmn.base.log;

/**
 * Logger settings: whether debug lines are written, the tag prefix and the printer.
 */
public final class LogConfig {
	public final boolean debug;
	public final String tag;
	public final LogPrinter logPrinter;

	/**
	 * Copies the builder's fields as they are; without applyDefaults the tag and printer can be
	 * null.
	 */
	LogConfig(Builder builder) {
		debug = builder.debug;
		tag = builder.tag;
		logPrinter = builder.logPrinter;
	}

	public static final class Builder {
		boolean debug;
		String tag;
		LogPrinter logPrinter;

		public Builder setDebug(boolean debug) {
			this.debug = debug;
			return this;
		}

		public Builder setTag(String tag) {
			this.tag = tag;
			return this;
		}

		public Builder setLogPrinter(LogPrinter logPrinter) {
			this.logPrinter = logPrinter;
			return this;
		}

		/**
		 * Fills what was left unset: the tag "cmn" and a logcat printer.
		 */
		public Builder applyDefaults() {
			if (tag == null) {
				tag = "cmn";
			}
			if (logPrinter == null) {
				logPrinter = new LogcatPrinter();
			}
			return this;
		}

		/**
		 * Later builder changes don't affect a config already built.
		 */
		public LogConfig build() {
			return new LogConfig(this);
		}
	}
}
