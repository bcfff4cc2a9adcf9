/*
 * Sets up a packed resource archive and native libraries for the app at startup. prepare looks for
 * an archive named baidu, first in the app's private _zx_res folder and then in the asset root,
 * copying it out of assets when needed. It hands the archive to unzipBaidu, which expands it into
 * _zx_res. Success is recorded in SpUtils preferences together with the installed version code, so
 * later starts skip extraction until the version code rises. loadSo takes a library from _zx_lib
 * when one is present and otherwise from the system library path.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class PrepareSdkUtils {
    /**
     * Preference key for the flag that marks the archive as fully expanded; it is read and written
     * together with the stored version code.
     */
    static String IS_UNZIPED = "isUnziped";
    private static final String TAG = "sdk";

    /**
     * A null context throws at once rather than failing later in getFilesDir. An archive already
     * in _zx_res wins over the asset copy, so the asset is copied out only while none is there.
     */
    public static void prepare(Context context) {
        if (context == null) {
            throw new RuntimeException("传入context为空");
        }
        File resDir = new File(context.getFilesDir(), "_zx_res");
        if (new File(resDir, "baidu").exists()) {
            Log.i(TAG, "_zx_res中存在baidu");
            unzipBaidu(context, resDir);
            return;
        }
        try {
            // Only the top level of assets is listed, and the name must match exactly.
            for (String name : context.getAssets().list("")) {
                if ("baidu".equals(name)) {
                    Log.i(TAG, "assets中存在baidu");
                    copyFile(context);
                    unzipBaidu(context, resDir);
                    return;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "assets读取资源出错" + e);
            // A copy cut short would otherwise be taken for the archive on every later start.
            new File(resDir, "baidu").delete();
        }
        Log.i(TAG, "未接入加固");
    }

    /**
     * A file named lib<name>.so in _zx_lib is preferred over the packaged library of the same
     * name. Every error from either load is swallowed, so the caller cannot tell whether a library
     * was loaded.
     */
    public static void loadSo(Context context, String name) {
        try {
            if (new File(context.getFilesDir().getAbsolutePath() + "/_zx_lib/lib" + name + ".so").exists()) {
                try {
                    System.load(new File(new File(context.getFilesDir(), "_zx_lib"), "lib" + name + ".so").getAbsolutePath());
                    Log.i(TAG, "加载加固后的so");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    System.loadLibrary(name);
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Throws IOException when the asset cannot be opened or the copy cannot be written; prepare
     * catches it.
     */
    private static void copyFile(Context context) throws IOException {
        File resDir = new File(context.getFilesDir(), "_zx_res");
        if (!resDir.exists()) {
            resDir.mkdirs();
        }
        // Copying overwrites any existing target file and reads in 1024-byte chunks until end of
        // stream; both streams are closed on every path.
        try (BufferedInputStream read = new BufferedInputStream(context.getAssets().open("baidu"));
             BufferedOutputStream write = new BufferedOutputStream(new FileOutputStream(new File(resDir, "baidu")))) {
            byte[] buffer = new byte[1024];
            while (true) {
                int count = read.read(buffer);
                if (count == -1) {
                    Log.i(TAG, "复制baidu至_zx_res目录");
                    return;
                }
                write.write(buffer, 0, count);
            }
        }
    }

    private static final void unzipBaidu(Context context, File resDir) {
        // Expands when no success flag is stored or the installed version code is above the stored
        // one. For example, stored 3 and installed 4 expands again, while 4 and 4 skips. Both
        // defaults are 1, so a fresh install with version code 1 still expands, because the flag
        // reads false.
        if (!SpUtils.getBoolean(context, IS_UNZIPED) || getApplicationVersionCode(context) > SpUtils.getInt(context, "app_version_code")) {
            File archive = new File(resDir, "baidu");
            // The ZipFile supplies entry data while the ZipInputStream only walks the entry
            // list, so both open the same archive; both are closed on every path.
            try (ZipFile zipFile = new ZipFile(archive);
                 ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(archive))) {
                while (true) {
                    ZipEntry nextEntry = zipInputStream.getNextEntry();
                    if (nextEntry == null) {
                        // Marked as unpacked only once every entry is written, so a failed run
                        // is retried on the next call.
                        SpUtils.putBoolean(context, IS_UNZIPED, true);
                        SpUtils.putInt(context, "app_version_code", getApplicationVersionCode(context));
                        Log.i(TAG, "解压baidu成功");
                        return;
                    }
                    // Entry names are resolved under resDir, and files that already exist are
                    // overwritten.
                    File entryFile = new File(resDir, nextEntry.getName());
                    if (nextEntry.isDirectory()) {
                        entryFile.mkdirs();
                    } else {
                        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(zipFile.getInputStream(nextEntry));
                             BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(entryFile))) {
                            byte[] buffer = new byte[100];
                            while (true) {
                                int read = bufferedInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                bufferedOutputStream.write(buffer, 0, read);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "已解压过baidu");
        }
    }

    /**
     * Falls back to 1 when the package info cannot be found, the same value SpUtils.getInt returns
     * for a missing record.
     */
    private static final int getApplicationVersionCode(Context context) {
        int versionCode = 1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
