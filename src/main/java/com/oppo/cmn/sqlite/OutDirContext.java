/*
 * Wraps a Context so that database files are placed under a given directory. SQLiteOpenHelper
 * opens databases through openOrCreateDatabase, and both overloads resolve the file via
 * getDatabasePath. That method checks the SD card, creates dirPath if it is missing, and joins it
 * with the name. It returns null when the card is unavailable or the directory cannot be made.
 */
package com.oppo.cmn.sqlite;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.oppo.cmn.core.data.storage.SdCardChecker;
import com.oppo.cmn.base.log.Logger;

import java.io.File;

/**
 * Android 存储到指定外部存储目录的Context。
 */
public final class OutDirContext extends ContextWrapper
{
    private static final String TAG = "DBOutContext";

    // 外部存储目标根目录
    private String dirPath;

    /**
     * 创建OutDirContext对象。
     * 
     * @param base default context
     * @param dirPath 外部存储目标根目录
     */
    public OutDirContext( Context base, String dirPath )
    {
        super( base );

        this.dirPath = dirPath;
    }

    @Override
    public File getDatabasePath( String name )
    {
        // DB 文件完整路径
        File file = null;

        // 先检查SD卡
        boolean checked = SdCardChecker.isAvailable();
        if( checked )
        {
            // 根目录
            File dirFile = new File( dirPath );

            // 如果还未创建，先创建一个
            if( !dirFile.exists() && !dirFile.mkdirs() )
            {
                Logger.error( TAG, "getDatabasePath mkDirs failed.dirPath="
                        + ( dirPath == null ? "null" : dirPath ) );
            }
            else
            {
                // 生成数据库文件路径
                file = new File( dirPath, name );
            }
        }

        // This is null when the SD card check fails or the directory could not be created.
        // Otherwise it is dirPath/name.
        return file;
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase( String name, int mode, SQLiteDatabase.CursorFactory factory )
    {
        // Opens or creates the file at the path from getDatabasePath. The mode and factory
        // arguments are not passed on.
        return SQLiteDatabase.openOrCreateDatabase( getDatabasePath( name ), null );
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase( String name, int mode, SQLiteDatabase.CursorFactory factory,
            DatabaseErrorHandler errorHandler )
    {
        // The error handler is not passed on either, so this behaves like the three-argument
        // overload.
        return SQLiteDatabase.openOrCreateDatabase( getDatabasePath( name ), null );
    }
}
