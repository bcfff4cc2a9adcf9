/*
 * Opens the SQLite file named in DbParams at its version through SQLiteOpenHelper. The create,
 * upgrade and downgrade callbacks only log, so no tables are made or migrated here.
 */
package com.oppo.cmn.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oppo.cmn.base.log.Logger;

/**
 * DB操作帮助类。
 */
public final class DbOpenHelper extends SQLiteOpenHelper
{
    private static final String TAG = "CmnSqliteHelper";

    // 数据库相关参数
    private DbParams dbParams;

    /**
     * 创建DBOpenHelper对象。
     * 
     * @param context 上下文
     * @param dbParams DB初始参数
     */
    public DbOpenHelper( Context context, DbParams dbParams )
    {
        // The name and version come from dbParams. The file is not opened until a get...Database
        // call. A null cursor factory keeps the default cursors.
        super( context, dbParams.dbName, null, dbParams.dbVersion );

        this.dbParams = dbParams;

        Logger.debug(TAG, "CmnSqliteHelper init .set DBParams finished."
                +"dbParams=" + ( this.dbParams != null ? this.dbParams.toString() : "null" ) );
    }

    /**
     * Runs when the file is first created. It only logs, so the database starts with no tables.
     */
    @Override
    public void onCreate( SQLiteDatabase db )
    {
        Logger.debug( TAG, "onCreate db=" + ( db == null ? "null" : db ) );
    }

    /**
     * Runs when the stored version is below dbVersion. After this returns, the framework records
     * newVer without any migration.
     */
    @Override
    public void onUpgrade( SQLiteDatabase db, int oldVer, int newVer )
    {
        Logger.debug( TAG, "onUpgrade db=" + ( db == null ? "null" : db )
                + ",oldVer=" + oldVer + ",newVer=" + newVer );
    }

    /**
     * Overridden because the default SQLiteOpenHelper throws on a downgrade. Here it only logs, so
     * an older dbVersion still opens the file.
     */
    @Override
    public void onDowngrade( SQLiteDatabase db, int oldVer, int newVer )
    {
        Logger.debug( TAG, "onDowngrade db=" + ( db == null ? "null" : db )
                + ",oldVer=" + oldVer + ",newVer=" + newVer );
    }
}
