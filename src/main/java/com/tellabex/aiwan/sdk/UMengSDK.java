/*
 * Forwards Umeng analytics lifecycle calls (init, pause, resume, exit) using the shared
 * SdkManager.context, and builds a JSON device identifier. Every lifecycle method checks
 * GameConfig.timeSyncEnabled and does nothing when it is false. getDeviceInfo is independent of
 * that flag and takes its own Context.
 */
package com.tellabex.aiwan.sdk;

import app.core.GameConfig;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.json.JSONObject;

/**
 * 友盟SDK接入工具类
 *
 */

public class UMengSDK {

    public static void UMSucc(int num) {

    }

   
    /**
     * Pause and resume both notify UMGameAgent and MobclickAgent, so the two agents get matching
     * session calls.
     */
    public static void onPause() {
        if(GameConfig.timeSyncEnabled)
        {
        	UMGameAgent.onPause(SdkManager.context);

            MobclickAgent.onPause(SdkManager.context);
        }
    }
    
    public static void onResume() {
        if(GameConfig.timeSyncEnabled)
        {
        	UMGameAgent.onResume(SdkManager.context);

            MobclickAgent.onResume(SdkManager.context);
        }
    }
    
    /**
     * Only when the flag is true does this end the process; otherwise it returns and the app keeps
     * running.
     */
    public static void onExit() {
        if(GameConfig.timeSyncEnabled)
        {
        	 MobclickAgent.onKillProcess(SdkManager.context); 
             // Runs after onKillProcess so Umeng can save its data first; nothing after onExit
             // runs once this kills the process.
             android.os.Process.killProcess(android.os.Process.myPid()); //强制停止该应用程序
        }
    }
    public static void init(){
    	if(GameConfig.timeSyncEnabled)
    	{
    		//友盟统计初始
    		UMGameAgent.setDebugMode(true);
    		// Debug mode is switched on before init on every call, so it is always enabled
    		// whenever Umeng starts.
    		UMGameAgent.init(SdkManager.context);
    	}
    }
    
    /**
     * 获取设备ID
     */
    public static String getDeviceInfo(Context context) {
        // Any exception here returns null rather than partly filled JSON.
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Fallback order is device id, then Wi-Fi MAC, then ANDROID_ID; "mac" is always
            // written, even if empty. The placeholder MAC that every device reports since
            // Android 6 identifies no device, so ANDROID_ID is taken instead.
            String device_id = null;
            try {
                device_id = tm.getDeviceId();
            } catch (SecurityException e) {
                // Refused to ordinary apps since Android 10; the fallbacks below apply.
            }
            String mac_address = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            json.put("mac", mac_address);
            // Example: empty device id and MAC "02:00:00:00:00:00" give device_id from ANDROID_ID,
            // while "mac" still holds the placeholder.
            if (TextUtils.isEmpty(device_id) && !"02:00:00:00:00:00".equals(mac_address)) {
                device_id = mac_address;
            }
            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Payment channel codes; the numbering jumps from 8 to 21.
     */
    public interface Channels {
        public static final int APPSTORE = 1;
        public static final int ZHI_FU_BAO = 2;
        public static final int WANG_YIN = 3;
        public static final int CAI_FU_TONG = 4;
        public static final int YI_DONG = 5;
        public static final int LIAN_TONG = 6;
        public static final int DIAN_XIN = 7;
        public static final int PAYPAL = 8;
        public static final int QIPA = 21;
        public static final int QIPASDK = 22;    
    }
}
