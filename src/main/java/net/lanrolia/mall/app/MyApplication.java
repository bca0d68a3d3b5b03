/*
 * Keeps the application context in a static field from onCreate onward and opens the message
 * database lazily on first request.
 */
package net.lanrolia.mall.app;

import android.app.Application;
import android.content.Context;

import com.briraria.android.frameworkbase.utils.SLog;

import cn.jpush.android.api.JPushInterface;

import net.lanrolia.mall.BuildConfig;
import net.lanrolia.mall.messageDao.DaoMaster;
import net.lanrolia.mall.messageDao.DaoSession;

/**
 * Holds the application context that the stores read, and the message database.
 */
public class MyApplication extends Application {
    private static final String DB_NAME = "message-db";

    private static Context sAppContext;
    private static DaoSession sDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate has run, this field is null, and so is what getAppContext returns.
        sAppContext = getApplicationContext();
        sDaoSession = null;
        SLog.init(BuildConfig.DEBUG, "mall");
        JPushInterface.init(this);
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static synchronized DaoSession getDaoSession(Context context) {
        // synchronized so two threads cannot both open the database; the context argument is used
        // only on this first call.
        if (sDaoSession == null) {
            sDaoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
        }
        return sDaoSession;
    }
}
