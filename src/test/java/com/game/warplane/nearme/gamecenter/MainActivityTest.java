/*
 * Robolectric tests for the game's launcher activity and the helpers it starts: the startup log
 * lines and analytics session, unpacking an archive from _zx_res once per app version code, native
 * library loading that prefers a copy under _zx_lib, analytics that run only while
 * GameConfig.timeSyncEnabled is set, and the fallback chain for the device id. Checks read
 * Robolectric's captured log through logged(), files under the app's files folder, and the
 * analytics shared preferences. GameConfig.timeSyncEnabled is static, so the @After hook sets it
 * back to true after every test.
 */
package com.game.warplane.nearme.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.core.GameConfig;

import com.tellabex.aiwan.sdk.SdkManager;
import com.tellabex.aiwan.sdk.UMengSDK;

import org.cocos2dx.lib.PrepareSdkUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric supplies the application for each test, and every file and preference checked
     * below lives under it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreFlag() {
        GameConfig.timeSyncEnabled = true;
    }

    /**
     * Matches by substring against every message logged under the tag so far, so a longer line
     * that contains msg also counts.
     */
    private boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(msg)) {
                return true;
            }
        }
        return false;
    }

    private File zxRes() {
        return new File(app.getFilesDir(), "_zx_res");
    }

    /**
     * Writes a zip with a single entry to the fixed archive file in _zx_res. mkdirs comes first
     * because FileOutputStream does not create missing parent folders, and close finishes the zip
     * so it can be read.
     */
    private void writeArchive(String entry, String text) throws Exception {
        zxRes().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zxRes(), "baidu")));
        zip.putNextEntry(new ZipEntry(entry));
        zip.write(text.getBytes("UTF-8"));
        zip.close();
    }

    @Test
    public void startPreparesLoadsAndStartsAnalytics() {
        // The game service is bound first so the requests the activity sends at startup have a
        // binder to reach.
        Launch.bindGameService(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(app, SdkManager.context);
        assertTrue(logged("sdk", "未接入加固"));
        assertTrue(logged("MobclickAgent", "init " + app.getPackageName()));
        assertTrue(logged("MobclickAgent", "session start"));
        // setup left the activity resumed, so pausing ends the one session it opened, and the
        // count is 1.
        controller.pause();
        assertTrue(logged("MobclickAgent", "session end, sessions=1"));
    }

    @Test
    public void archiveInZxResIsUnpackedOncePerVersion() throws Exception {
        writeArchive("res.txt", "v1");
        PrepareSdkUtils.prepare(app);
        File unpacked = new File(zxRes(), "res.txt");
        assertTrue(unpacked.exists());
        assertTrue(logged("sdk", "_zx_res中存在baidu"));

        // Deleting the unpacked file and preparing again leaves it gone. The archive counts as
        // done for this version code, so prepare does not look for its output.
        unpacked.delete();
        PrepareSdkUtils.prepare(app);
        assertFalse(unpacked.exists());
        assertTrue(logged("sdk", "已解压过baidu"));

        // Raising the package's versionCode to 2 makes the same archive count as new, so it is
        // unpacked again; a further run at version 2 skips it once more.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        PrepareSdkUtils.prepare(app);
        assertTrue(unpacked.exists());
        unpacked.delete();
        PrepareSdkUtils.prepare(app);
        assertFalse(unpacked.exists());
    }

    @Test
    public void loadSoPrefersZxLibAndNeverThrows() throws Exception {
        // loadSo reports the path it tries on System.err, so stderr is swapped for a buffer and
        // restored in finally, even when an assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            // With no copy under _zx_lib, the printed text names the library but contains no
            // _zx_lib path.
            PrepareSdkUtils.loadSo(app, "game");
            assertTrue(printed.toString().contains("game"));
            assertFalse(printed.toString().contains("_zx_lib"));

            // Once an empty libgame.so exists under _zx_lib, the second call tries that file, as
            // its full path in the output shows, and the call still returns normally.
            File lib = new File(app.getFilesDir(), "_zx_lib/libgame.so");
            lib.getParentFile().mkdirs();
            new FileOutputStream(lib).close();
            PrepareSdkUtils.loadSo(app, "game");
            assertTrue(printed.toString().contains(lib.getAbsolutePath()));
        } finally {
            System.setErr(err);
        }
    }

    @Test
    public void analyticsRunOnlyWhileFlagIsSet() {
        // With the flag off, init, resume, pause and exit leave no sessions key in the preferences
        // at all.
        GameConfig.timeSyncEnabled = false;
        SdkManager.context = app;
        UMengSDK.init();
        UMengSDK.onResume();
        UMengSDK.onPause();
        UMengSDK.onExit();
        assertFalse(app.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE).contains("sessions"));

        // init is not called again after the flag is set, so the count of 1 shows that sessions
        // are counted without a second init once the flag is true.
        GameConfig.timeSyncEnabled = true;
        UMengSDK.onResume();
        UMengSDK.onPause();
        UMengSDK.onExit();
        assertEquals(1, app.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE).getInt("sessions", 0));
    }

    @Test
    public void deviceInfoFallsBackFromDeviceIdToMacToAndroidId() throws Exception {
        // READ_PHONE_STATE is granted so the device id can be read, and the MAC and Android id are
        // set up so that each fallback has a value.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        shadowOf(wifiInfo).setMacAddress("00:11:22:33:44:55");
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        shadowOf(tm).setDeviceId("imei-1");
        // The device id wins when it is present, and the MAC is still reported in its own field.
        JSONObject info = new JSONObject(UMengSDK.getDeviceInfo(app));
        assertEquals("imei-1", info.getString("device_id"));
        assertEquals("00:11:22:33:44:55", info.getString("mac"));

        // Each step removes the current winner: with no device id the result falls back to the
        // MAC, and with an empty MAC it falls back to ANDROID_ID.
        shadowOf(tm).setDeviceId(null);
        assertEquals("00:11:22:33:44:55", new JSONObject(UMengSDK.getDeviceInfo(app)).getString("device_id"));

        shadowOf(wifiInfo).setMacAddress("");
        assertEquals("android-1", new JSONObject(UMengSDK.getDeviceInfo(app)).getString("device_id"));

        // Newer Android: the MAC is the same placeholder on every device and the device id is refused.
        shadowOf(wifiInfo).setMacAddress("02:00:00:00:00:00");
        assertEquals("android-1", new JSONObject(UMengSDK.getDeviceInfo(app)).getString("device_id"));
        shadowOf(tm).setReadPhoneStatePermission(false);
        assertEquals("android-1", new JSONObject(UMengSDK.getDeviceInfo(app)).getString("device_id"));
    }
}
