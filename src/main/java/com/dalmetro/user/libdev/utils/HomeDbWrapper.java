/*
 * Keeps one process-wide greenDAO session over home.db in a static field; getmDaoSession returns
 * null until init has run.
 */
package com.dalmetro.user.libdev.utils;

import android.content.Context;

import com.dalmetro.user.libdev.db.dao.DaoMaster;
import com.dalmetro.user.libdev.db.dao.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * 首页本地库（城市缓存、敏感词）的入口。Application.onCreate 里 init 一次，之后用 getmDaoSession 取 DAO。
 */
public class HomeDbWrapper {

    private static final String DB_NAME = "home.db";

    /**
     * Calling init again replaces this session with a new one.
     */
    private static DaoSession mDaoSession;

    /**
     * 打开（不存在则建）数据库并建立会话。两张表都只是服务器数据的缓存，
     * 所以用 DevOpenHelper：库版本升级时删表重建，下次请求会重新写入。
     */
    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        // Opens or creates the file here, on the calling thread, running the helper's create or
        // upgrade step first.
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public static DaoSession getmDaoSession() {
        return mDaoSession;
    }
}
