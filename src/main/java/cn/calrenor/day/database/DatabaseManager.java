/*
 * Process-wide singleton that counts how many callers are using the ORMLite DatabaseHelper.
 * acquire() gets the helper from OpenHelperManager when none is held, and release() hands it back
 * when the count falls back to zero. Every change to this state happens under a lock on the
 * LOCK_KEY string. getHelper returns a helper only between an acquire and its matching release.
 */
package cn.calrenor.day.database;

import android.content.Context;

import cn.calrenor.day.dao.DatabaseHelper;

import com.j256.ormlite.android.apptools.OpenHelperManager;

public class DatabaseManager {

    private static final String LOCK_KEY = "SYNC_KEY";
    private static DatabaseManager instance = null;

    private DatabaseHelper dbHelper;
    private Context context;

    int refCount = 0;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static DatabaseManager getInstance(Context context) {
        synchronized (LOCK_KEY) {
            if (null == instance) {
                instance = new DatabaseManager(context);
            } else {
                // Each call replaces the stored context, so the latest caller's context is used
                // the next time a helper is fetched.
                instance.context = context;
            }
            return instance;
        }
    }

    public void acquire() {
        synchronized (LOCK_KEY) {
            if (refCount == 0 || dbHelper == null) {
                dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
            }
            refCount++;
        }
    }

    public void release() {
        synchronized (LOCK_KEY) {
            // The guard keeps the count from going below zero when release is called more often
            // than acquire.
            if (refCount > 0) {
                refCount--;
            }
            // The last release hands the helper back, so the next acquire fetches it afresh.
            if (refCount == 0 && null != dbHelper) {
                OpenHelperManager.releaseHelper();
                dbHelper = null;
            }
        }
    }

    public DatabaseHelper getHelper() {
        return dbHelper;
    }
}
