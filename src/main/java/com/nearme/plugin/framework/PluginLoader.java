/*
 * Copies a named asset into the app's files folder and reports what happened. The whole asset is
 * read into memory and compared byte for byte with any existing copy, so the file is rewritten
 * only when it is missing or different.
 */
package com.nearme.plugin.framework;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Installs a plugin from the app's assets into its files folder.
 */
public final class PluginLoader {
    public static final int INSTALL_STATUS_SUCCESS = 0;
    /** An installed copy differed from the asset and was replaced. */
    public static final int INSTALL_STATUS_REINSTALL = 1;
    public static final int INSTALL_STATUS_FAILED = -1;

    public static int install(Context context, String name, String assetName) {
        try {
            // The asset is read fully first, so a missing asset fails before the installed file is
            // touched.
            byte[] plugin = read(context.getAssets().open(assetName));
            File file = new File(context.getFilesDir(), name);
            boolean installed = file.exists();
            // On an identical copy it returns without writing. For example, a second launch with
            // the same asset gives SUCCESS and no write.
            if (installed && Arrays.equals(plugin, read(new FileInputStream(file)))) {
                return INSTALL_STATUS_SUCCESS;
            }
            FileOutputStream out = new FileOutputStream(file);
            out.write(plugin);
            out.close();
            LogUtils.log("PluginLoader", "installed " + name);
            // First install gives SUCCESS. Replacing a copy that differs, for example after the
            // asset changed, gives REINSTALL.
            return installed ? INSTALL_STATUS_REINSTALL : INSTALL_STATUS_SUCCESS;
        } catch (IOException e) {
            LogUtils.log("PluginLoader", "install " + name + " failed: " + e);
            // Any IOException, from opening the asset, reading the old copy or writing, ends here
            // with FAILED.
            return INSTALL_STATUS_FAILED;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Closes the stream it was given once the end is reached. It is not closed when a read
        // throws.
        in.close();
        return out.toByteArray();
    }
}
