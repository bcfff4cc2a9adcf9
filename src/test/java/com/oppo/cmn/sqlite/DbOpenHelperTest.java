/*
 * Checks that DbOpenHelper, given an OutDirContext, creates its database file in the folder handed
 * to OutDirContext, at version 1 when setDefaultVersion is used. OutDirContext gives a null
 * database path while external storage is removed. It also checks that DbParams.Builder.build
 * refuses a missing name with a NullPointerException, and a missing version with an exception of
 * another type.
 */
package com.oppo.cmn.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The DbAction overrides nothing; build only needs it to be non-null.
     */
    private final DbAction action = new DbAction() { };

    @Test
    public void opensTheDatabaseInTheGivenFolder() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(app.getExternalFilesDir(null), "db");
        DbParams params = new DbParams.Builder().setDbName("ads.db").setDefaultVersion().setDbAction(action).build();
        SQLiteDatabase db = new DbOpenHelper(new OutDirContext(app, dir.getPath()), params).getWritableDatabase();
        assertEquals(1, db.getVersion());
        assertEquals(new File(dir, "ads.db").getPath(), db.getPath());
        assertTrue(new File(dir, "ads.db").exists());
        db.close();

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertNull(new OutDirContext(app, dir.getPath()).getDatabasePath("ads.db"));
    }

    @Test
    public void builderRefusesMissingValues() throws Exception {
        try {
            new DbParams.Builder().setDefaultVersion().setDbAction(action).build();
            fail();
        } catch (NullPointerException e) {
            assertEquals("dbName or idbAction is null.", e.getMessage());
        }
        // Without setDefaultVersion the version check fails. Because the NullPointerException
        // branch calls fail, only a non-NPE exception carrying the version message passes.
        try {
            new DbParams.Builder().setDbName("ads.db").setDbAction(action).build();
            fail();
        } catch (NullPointerException e) {
            fail();
        } catch (Exception e) {
            assertEquals("dbVer shouldn't smaller than 1.", e.getMessage());
        }
    }
}
