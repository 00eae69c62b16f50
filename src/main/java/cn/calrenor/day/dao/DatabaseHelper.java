/*
 * Opens gold_day.db through OrmLite, creates one table for each entity class in TABLES on first
 * open, and hands out a typed DAO per entity. Raising DATABASE_VERSION makes onUpgrade drop every
 * listed table and rebuild it, so all stored rows are lost on upgrade.
 */
package cn.calrenor.day.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.calrenor.day.entity.CustomNotice;
import cn.calrenor.day.entity.Goods;
import cn.calrenor.day.entity.Optional;
import cn.calrenor.day.entity.VirtualTrade;
import cn.calrenor.day.entity.trude.UserInfo;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 应用数据库：提醒、商品、行情/自选、用户和模拟交易五张表
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "gold_day.db";
    /**
     * Only raising this runs onUpgrade on an existing install. An entity added to TABLES without a
     * bump gets no table there, because onCreate runs only when the file is new.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Both onCreate and onUpgrade loop over this array, so it is the one list of mapped tables to
     * keep current.
     */
    private static final Class<?>[] TABLES = {CustomNotice.class, Goods.class, Optional.class, UserInfo.class, VirtualTrade.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // The overridden callback cannot throw the checked SQLException, so it is rethrown
            // unchecked and opening the database fails.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // ignoreErrors is true, so a table that does not exist is skipped instead of
                // aborting the loop before onCreate runs.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public Dao<CustomNotice, Integer> getCustomNoticeDao() throws SQLException {
        return getDao(CustomNotice.class);
    }

    public Dao<Goods, Integer> getGoodsDao() throws SQLException {
        return getDao(Goods.class);
    }

    public Dao<Optional, Integer> getOptionalDao() throws SQLException {
        return getDao(Optional.class);
    }

    public Dao<UserInfo, Integer> getUserInfoDao() throws SQLException {
        return getDao(UserInfo.class);
    }

    public Dao<VirtualTrade, Integer> getVirtualTradeDao() throws SQLException {
        return getDao(VirtualTrade.class);
    }
}
