/*
 * Keeps one process-wide SQLiteDatabase in a static field, created on demand through DbOpenHelper
 * with fixed parameters. openDb counts each call in openCount and closeDb decrements it, so each
 * openDb needs a matching closeDb. openDbNoCount shares the same instance without counting, and
 * forceCloseDb closes it regardless of the count. All four methods are static synchronized, so
 * creating and clearing the shared field cannot interleave.
 */
package com.oppo.cmn.sqlite.shared;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.oppo.cmn.sqlite.DbAction;
import com.oppo.cmn.sqlite.DbOpenHelper;
import com.oppo.cmn.sqlite.DbParams;
import com.oppo.cmn.sqlite.OutDirContext;
import com.oppo.cmn.base.log.Logger;
import com.oppo.cmn.base.text.StringUtil;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * SQLite 操作帮助类。
 */
public final class SharedDbManager
{
    private static final String TAG = "IgSqliteHelper";

    /**
     * This is null until the first successful open and again after a close.
     */
    private static SQLiteDatabase database = null;

    /**
     * This exists to satisfy the non-null dbAction check in build().
     */
    private static final DbAction defaultAction = new DefaultDbAction();

    // 用于统计db打开次数
    private static AtomicInteger openCount = new AtomicInteger( 0 );

    /**
     * 打开db。
     * 
     * @param context default context
     * @return 返回SQLiteDatabase对象
     */
    private static synchronized SQLiteDatabase openDb( Context context )
    {
        try
        {
            // Later calls reuse the open instance, so only the first call builds a helper.
            if( database == null )
            {
                // With no context this returns null, but the finally block still counts the call.
                if( context == null )
                {
                    return database;
                }
                DbParams.Builder builder = new DbParams.Builder();
                // build() needs a non-empty name, a non-null action and a version of at least 1.
                // setDefaultVersion supplies 1.
                DbParams dbParams = builder.setDbName( "test.db" ).setDefaultVersion()
                        .setDbAction( defaultAction ).disableOut().setOutDir( "" ).build();

                DbOpenHelper openHelper = null;
                // disableOut leaves isOut false, so the else branch opens the file in the app's
                // default database location.
                if( dbParams.isOut && !( StringUtil.isEmpty( dbParams.outDir ) ) )
                {
                    OutDirContext outDirContext = new OutDirContext(
                            context.getApplicationContext(), dbParams.outDir );

                    openHelper = new DbOpenHelper( outDirContext, dbParams );
                }
                else
                {
                    openHelper = new DbOpenHelper( context.getApplicationContext(), dbParams );
                }

                // This returns the same object as getWritableDatabase unless the database cannot
                // be opened for writing.
                database = openHelper.getReadableDatabase();
            }
        }
        catch( Exception e )
        {
            // If building or opening fails, database stays null and null is returned.
            Logger.error( TAG, "" );
        }
        finally
        {
            // The count rises on every call, including null returns and failures, so closeDb must
            // still follow.
            Logger.debug( TAG, "openDB count=" + openCount.incrementAndGet() );
        }

        return database;
    }

    /**
     * 关闭db,所有openDb()调用都要执行这个方法，谨防数据库泄露。
     */
    private static synchronized void closeDb()
    {
        try
        {
            int count = openCount.decrementAndGet();
            Logger.debug( TAG, "closeDB count=" + count );
            // For example, two openDb calls give a count of 2. The first closeDb leaves 1 and the
            // database stays open, and the second reaches 0 and closes it.
            if( database != null && database.isOpen() && count == 0 )
            {
                database.close();

                // Clearing the field makes the next open build a new helper.
                database = null;
            }
        }
        catch( Exception e )
        {
            Logger.error( TAG, "" );
        }
    }

    /**
     * 获得db实例,不会增加db引用次数.
     * 
     * @param context default context
     * @return db实例
     */
    private static synchronized SQLiteDatabase openDbNoCount( Context context )
    {
        try
        {
            if( database == null )
            {
                if( context == null )
                {
                    return database;
                }
                DbParams.Builder builder = new DbParams.Builder();
                DbParams dbParams = builder.setDbName( "test.db" ).setDefaultVersion()
                        .setDbAction( defaultAction ).disableOut().setOutDir( "" ).build();

                DbOpenHelper openHelper = null;
                if( dbParams.isOut && !( StringUtil.isEmpty( dbParams.outDir ) ) )
                {
                    OutDirContext outDirContext = new OutDirContext( context, dbParams.outDir );

                    openHelper = new DbOpenHelper( outDirContext, dbParams );
                }
                else
                {
                    // Unlike openDb, the context is passed as given rather than its application
                    // context.
                    openHelper = new DbOpenHelper( context, dbParams );
                }

                database = openHelper.getReadableDatabase();
            }
        }
        catch( Exception e )
        {
            Logger.error( TAG, "" );
        }

        return database;
    }

    /**
     * 强制关闭数据库，不管引用次数。
     */
    private static synchronized void forceCloseDb()
    {
        try
        {
            // openCount is left unchanged here.
            if( database != null && database.isOpen() )
            {
                database.close();

                database = null;
            }
        }
        catch( Exception e )
        {
            Logger.error( TAG, "" );
        }
    }

}
