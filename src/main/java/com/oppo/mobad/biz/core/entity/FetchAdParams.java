/*
 * An immutable set of values for one ad request, covering the app, the SDK, the ad slot, the
 * device with its location and network, and the market and instant versions. Values are set on
 * Builder through chained setters. build then passes the builder to the package-private
 * constructor, which copies all 32 values into private final fields read through getters. Nothing
 * is checked or defaulted, so an unset field stays null, 0, 0.0 or false, and a caller cannot tell
 * it apart from one set to that value.
 */
package com.oppo.mobad.biz.core.entity;

/**
 * What an ad request tells the ad server about the app, the SDK, the ad position and the device.
 * posType: 1 banner, 2 pop window, 3 splash, 4 raw; netType: 2 to 5 for 2G, 3G, 4G and WiFi;
 * operator: 1 to 3.
 */
public final class FetchAdParams {
	private final String apiVer;
	private final String appId;
	private final String pkgName;
	private final String appVerName;
	/**
	 * The version code is an int, kept beside the name string in sdkVerName, and is 0 when unset.
	 */
	private final int sdkVerCode;
	private final String sdkVerName;
	private final String posId;
	/**
	 * Not checked against the codes listed above, so any int passes through.
	 */
	private final int posType;
	/**
	 * The slot size is posWidth by posHeight, and both are 0 when the builder never set them.
	 */
	private final int posWidth;
	private final int posHeight;
	/**
	 * imei, androidId and mac are stored as given and are null when unset.
	 */
	private final String imei;
	private final String androidId;
	private final String mac;
	private final String osVer;
	/**
	 * osVer, androidVer and romVer are three separate strings, each set by its own setter.
	 */
	private final String androidVer;
	private final String romVer;
	/**
	 * Kept as a float, unlike the int screen sizes, so a value such as 2.75 keeps its fraction.
	 */
	private final float density;
	private final int screenWidth;
	private final int screenHeight;
	/**
	 * latitude and longitude default to 0.0, which is itself a valid coordinate, so an unset
	 * location reads as 0, 0.
	 */
	private final double latitude;
	private final double longitude;
	/**
	 * Stored as a long and is 0 when no location time was set.
	 */
	private final long gpsTimestamp;
	/**
	 * netType and operator are plain ints. A value outside the documented ranges, such as 0 when
	 * unset, is passed on as is.
	 */
	private final int netType;
	private final int operator;
	/**
	 * No codes are defined here for orientation; it carries whatever int the builder was given.
	 */
	private final int orientation;
	private final String model;
	private final String marketVerName;
	private final int marketVerCode;
	/**
	 * Its getter is named getInstantInstalled, not isInstantInstalled, and the value is false when
	 * unset.
	 */
	private final boolean instantInstalled;
	private final String instantVersion;
	private final String instantSdkVersion;
	/**
	 * A free-form string that stays null unless setExt was called.
	 */
	private final String ext;

	/**
	 * Package-private, so outside this package the only way to get an instance is Builder.build.
	 */
	FetchAdParams(Builder builder) {
		apiVer = builder.apiVer;
		appId = builder.appId;
		pkgName = builder.pkgName;
		appVerName = builder.appVerName;
		sdkVerCode = builder.sdkVerCode;
		sdkVerName = builder.sdkVerName;
		posId = builder.posId;
		posType = builder.posType;
		posWidth = builder.posWidth;
		posHeight = builder.posHeight;
		imei = builder.imei;
		androidId = builder.androidId;
		mac = builder.mac;
		osVer = builder.osVer;
		androidVer = builder.androidVer;
		romVer = builder.romVer;
		density = builder.density;
		screenWidth = builder.screenWidth;
		screenHeight = builder.screenHeight;
		latitude = builder.latitude;
		longitude = builder.longitude;
		gpsTimestamp = builder.gpsTimestamp;
		netType = builder.netType;
		operator = builder.operator;
		orientation = builder.orientation;
		model = builder.model;
		marketVerName = builder.marketVerName;
		marketVerCode = builder.marketVerCode;
		instantInstalled = builder.instantInstalled;
		instantVersion = builder.instantVersion;
		instantSdkVersion = builder.instantSdkVersion;
		ext = builder.ext;
	}

	/**
	 * Getters only read. Every field is final and is either a primitive or a String, so nothing
	 * changes once the object is built.
	 */
	public String getApiVer() {
		return apiVer;
	}

	public String getAppId() {
		return appId;
	}

	public String getPkgName() {
		return pkgName;
	}

	public String getAppVerName() {
		return appVerName;
	}

	public int getSdkVerCode() {
		return sdkVerCode;
	}

	public String getSdkVerName() {
		return sdkVerName;
	}

	public String getPosId() {
		return posId;
	}

	public int getPosType() {
		return posType;
	}

	public int getPosWidth() {
		return posWidth;
	}

	public int getPosHeight() {
		return posHeight;
	}

	public String getImei() {
		return imei;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getMac() {
		return mac;
	}

	public String getOsVer() {
		return osVer;
	}

	public String getAndroidVer() {
		return androidVer;
	}

	public String getRomVer() {
		return romVer;
	}

	public float getDensity() {
		return density;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public long getGpsTimestamp() {
		return gpsTimestamp;
	}

	public int getNetType() {
		return netType;
	}

	public int getOperator() {
		return operator;
	}

	public int getOrientation() {
		return orientation;
	}

	public String getModel() {
		return model;
	}

	public String getMarketVerName() {
		return marketVerName;
	}

	public int getMarketVerCode() {
		return marketVerCode;
	}

	public boolean getInstantInstalled() {
		return instantInstalled;
	}

	public String getInstantVersion() {
		return instantVersion;
	}

	public String getInstantSdkVersion() {
		return instantSdkVersion;
	}

	public String getExt() {
		return ext;
	}

	/**
	 * One builder can make several params. Every field is a primitive or a String, so each build
	 * takes a snapshot of the current values, and later setters do not affect objects already
	 * built.
	 */
	public static final class Builder {
		String apiVer;
		String appId;
		String pkgName;
		String appVerName;
		int sdkVerCode;
		String sdkVerName;
		String posId;
		int posType;
		int posWidth;
		int posHeight;
		String imei;
		String androidId;
		String mac;
		String osVer;
		String androidVer;
		String romVer;
		float density;
		int screenWidth;
		int screenHeight;
		double latitude;
		double longitude;
		long gpsTimestamp;
		int netType;
		int operator;
		int orientation;
		String model;
		String marketVerName;
		int marketVerCode;
		boolean instantInstalled;
		String instantVersion;
		String instantSdkVersion;
		String ext;

		/**
		 * Each setter stores its value and returns this builder, so calls chain. For example, new
		 * Builder().setPosId(id).setPosType(3).build() gives posType 3, with every other numeric
		 * field 0.
		 */
		public Builder setApiVer(String apiVer) {
			this.apiVer = apiVer;
			return this;
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setPkgName(String pkgName) {
			this.pkgName = pkgName;
			return this;
		}

		public Builder setAppVerName(String appVerName) {
			this.appVerName = appVerName;
			return this;
		}

		public Builder setSdkVerCode(int sdkVerCode) {
			this.sdkVerCode = sdkVerCode;
			return this;
		}

		public Builder setSdkVerName(String sdkVerName) {
			this.sdkVerName = sdkVerName;
			return this;
		}

		public Builder setPosId(String posId) {
			this.posId = posId;
			return this;
		}

		public Builder setPosType(int posType) {
			this.posType = posType;
			return this;
		}

		public Builder setPosWidth(int posWidth) {
			this.posWidth = posWidth;
			return this;
		}

		public Builder setPosHeight(int posHeight) {
			this.posHeight = posHeight;
			return this;
		}

		public Builder setImei(String imei) {
			this.imei = imei;
			return this;
		}

		public Builder setAndroidId(String androidId) {
			this.androidId = androidId;
			return this;
		}

		public Builder setMac(String mac) {
			this.mac = mac;
			return this;
		}

		public Builder setOsVer(String osVer) {
			this.osVer = osVer;
			return this;
		}

		public Builder setAndroidVer(String androidVer) {
			this.androidVer = androidVer;
			return this;
		}

		public Builder setRomVer(String romVer) {
			this.romVer = romVer;
			return this;
		}

		public Builder setDensity(float density) {
			this.density = density;
			return this;
		}

		public Builder setScreenWidth(int screenWidth) {
			this.screenWidth = screenWidth;
			return this;
		}

		public Builder setScreenHeight(int screenHeight) {
			this.screenHeight = screenHeight;
			return this;
		}

		/**
		 * There is no range check, so a value such as 200.0 is kept.
		 */
		public Builder setLatitude(double latitude) {
			this.latitude = latitude;
			return this;
		}

		public Builder setLongitude(double longitude) {
			this.longitude = longitude;
			return this;
		}

		public Builder setGpsTimestamp(long gpsTimestamp) {
			this.gpsTimestamp = gpsTimestamp;
			return this;
		}

		public Builder setNetType(int netType) {
			this.netType = netType;
			return this;
		}

		public Builder setOperator(int operator) {
			this.operator = operator;
			return this;
		}

		public Builder setOrientation(int orientation) {
			this.orientation = orientation;
			return this;
		}

		public Builder setModel(String model) {
			this.model = model;
			return this;
		}

		public Builder setMarketVerName(String marketVerName) {
			this.marketVerName = marketVerName;
			return this;
		}

		public Builder setMarketVerCode(int marketVerCode) {
			this.marketVerCode = marketVerCode;
			return this;
		}

		public Builder setInstantInstalled(boolean instantInstalled) {
			this.instantInstalled = instantInstalled;
			return this;
		}

		public Builder setInstantVersion(String instantVersion) {
			this.instantVersion = instantVersion;
			return this;
		}

		public Builder setInstantSdkVersion(String instantSdkVersion) {
			this.instantSdkVersion = instantSdkVersion;
			return this;
		}

		public Builder setExt(String ext) {
			this.ext = ext;
			return this;
		}

		/**
		 * Can be called many times; each call makes a new FetchAdParams from the builder's current
		 * values.
		 */
		public FetchAdParams build() {
			return new FetchAdParams(this);
		}
	}
}
