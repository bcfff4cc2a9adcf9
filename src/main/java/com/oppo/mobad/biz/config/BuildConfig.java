package com.oppo.mobad.biz.config;

public final class BuildConfig {

    public static final String applicationId = "com.oppo.mobad.biz.tasks";
    public static final String buildType = "release";
    public static final String flavor = "";
    public static final boolean debug = false;
    public static final int versionCode = 109;
    public static final String versionName = "1.0.9";

    public static final String sdkVersionName = "1.0.9";
    public static final int sdkVersionCode = 109;

    public static final String adShowUrl = "https://uapi.ads.example/union/ads/v1/show";
    public static final String cpdPkgUrl = "http://adx.ads.example/cpd/thdpkg";
}
