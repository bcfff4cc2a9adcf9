/*
 * Checks LogUtil's two static switches. Nothing goes to logcat or to the dump file until enabled
 * is set, and with dumpEnabled also set, lines go to .acs/acs_common.dump on external storage only
 * while it is mounted. The @After hook turns both switches off.
 */
package com.oppo.acs.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
    @After
    public void disable() {
        LogUtil.enabled = false;
        LogUtil.dumpEnabled = false;
    }

    @Test
    public void writesLogcatWhenEnabledAndTheDumpOnlyOnMountedStorage() throws Exception {
        File dump = new File(Environment.getExternalStorageDirectory(), ".acs/acs_common.dump");
        LogUtil.dumpEnabled = true;
        // dumpEnabled alone writes neither the acs_common log nor the file.
        LogUtil.debug("Tag", "hidden");
        assertTrue(ShadowLog.getLogsForTag("acs_common").isEmpty());
        assertFalse(dump.exists());

        LogUtil.enabled = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        LogUtil.warn("Tag", "unmounted", null);
        assertFalse(dump.exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LogUtil.error("Tag", "mounted", null);
        // Warn and error both reached logcat, but the file holds only the error line written after
        // mounting: timestamp, level E, ACS_COMMON with the thread and tag, then the message.
        assertEquals(2, ShadowLog.getLogsForTag("acs_common").size());
        String text = new String(Files.readAllBytes(dump.toPath()), "UTF-8");
        assertTrue(text.matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]\\[E\\]\\[ACS_COMMON .*:Tag\\]mounted\\s*"));
    }
}
