package com.tellabex.aiwan.sdk;

import android.content.Context;

/**
 * A static field, null until the launcher assigns it; it keeps that Context until replaced.
 */
public class SdkManager {
    /** Set by the launcher activity before UMengSDK is used. */
    public static Context context;
}
