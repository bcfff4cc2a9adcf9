package com.oppo.cmn.sqlite;

import com.oppo.cmn.base.text.StringUtil;

/**
 * Sqlite DB 外部参数。
 */
public final class DbParams
{
    // sqlite DB 版本号
    public final int dbVersion;
    // db操作回调
    public final DbAction dbAction;
    // db名称
    public final String dbName;
    // 是否外部存储
    public final boolean isOut;
    // 外部存储路径
    public final String outDir;

    /**
     * 创建DBParams对象。
     * 
     * @param builder {@link DbParams.Builder}对象
     */
    public DbParams( Builder builder )
    {
        // Copies every field from the builder, so later builder changes do not affect this
        // instance.
        dbName = builder.dbName;
        dbVersion = builder.dbVersion;
        dbAction = builder.dbAction;
        isOut = builder.isOut;
        outDir = builder.outDir;
    }

    @Override
    public String toString()
    {
        return "DBParams{" + "dbName='" + dbName + '\'' + ", dbVer=" + dbVersion + ", idbAction="
                + dbAction + ", isOut=" + isOut + ", outDir='" + outDir + '\'' + '}';
    }

    /**
     * {@link DbParams}创建类。 
     * 
     * <p>本类是用来创建{@link DbParams}对象，完成{@link DbParams}内容的初始化。
     *
     */
    public static final class Builder
    {
        // sqlite DB 版本号
        private int dbVersion;
        // db操作回调
        private DbAction dbAction;
        // db名称
        private String dbName;
        // 标识db是否存储在外部
        private boolean isOut = false;
        // 外部存储路径
        private String outDir;

        /**
         * 设置数据库默认版本号
         * 
         * @return Builder对象
         */
        public Builder setDefaultVersion()
        {
            // The version stays 0 unless this is called, and build rejects 0.
            dbVersion = 1;

            return this;
        }

        /**
         * 设置数据库操作回调
         * 
         * @param dbAction DB操作回调接口{@link DbAction}
         * @return Builder对象
         */
        public Builder setDbAction( DbAction dbAction )
        {
            this.dbAction = dbAction;

            return this;
        }

        /**
         * 设置DB文件名
         * 
         * @param dbName DB文件名
         * @return Builder对象
         */
        public Builder setDbName( String dbName )
        {
            this.dbName = dbName;

            return this;
        }

        /**
         * 设置不使用外部存储
         * 
         * @return Builder对象
         */
        public Builder disableOut()
        {
            // Builder fields start with isOut false and no setter makes it true, so every built
            // DbParams keeps internal storage even when outDir is set.
            isOut = false;

            return this;
        }

        /**
         * 设置外部存储路径
         * 
         * @param outDir 外部存储路径
         * @return Builder对象
         */
        public Builder setOutDir( String outDir )
        {
            this.outDir = outDir;

            return this;
        }

        /**
         * 构建DBParams实例。
         * 
         * @return {@link DbParams}对象
         * @throws Exception
         *             exception
         */
        public DbParams build() throws Exception
        {
            // Empty name or missing callback fails with a NullPointerException, while a bad
            // version fails with a plain Exception, so callers can tell them apart.
            if( StringUtil.isEmpty( dbName ) || dbAction == null )
            {
                throw new NullPointerException( "dbName or idbAction is null." );
            }
            // SQLiteOpenHelper needs a version of at least 1.
            if( dbVersion <= 0 )
            {
                throw new Exception( "dbVer shouldn't smaller than 1." );
            }
            return new DbParams( this );
        }
    }
}
