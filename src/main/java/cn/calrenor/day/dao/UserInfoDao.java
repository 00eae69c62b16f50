/*
 * Keeps a single user record in the local ORMLite table, treating the first row a query returns as
 * the current user. Every database call brackets its work with DatabaseManager acquire and
 * release, with release in finally so a failed query still frees the manager. SQLException is
 * printed and turned into false or null rather than thrown.
 */
package cn.calrenor.day.dao;

import android.content.Context;

import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.trude.UserInfo;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class UserInfoDao extends BaseDao {

    private Context context;

    public UserInfoDao(Context context) {
        this.context = context;
    }

    /**
     * Updates the stored user record, or creates it if none exists.
     */
    public boolean saveOrUpdate(UserInfo userInfo) {
        // -1 survives an SQLException, so the final affectRow > 0 check reports false for errors
        // as well as for zero rows written.
        int affectRow = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<UserInfo, Integer> userInfoDao = DatabaseManager.getInstance(context).getHelper().getUserInfoDao();
            List<UserInfo> lists = userInfoDao.queryBuilder().query();
            if (lists != null && !lists.isEmpty()) {
                UserInfo stored = lists.get(0);
                // Copying the stored row's local id into the caller's object makes update
                // overwrite that row instead of adding a second one; the passed object is changed
                // as a side effect.
                userInfo.setLocalId(stored.getLocalId());
                affectRow = userInfoDao.update(userInfo);
            } else {
                affectRow = userInfoDao.create(userInfo);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return affectRow > 0;
    }

    /**
     * Get user info, back one record
     */
    public UserInfo getUserInfo() {
        // Null here means the query failed and an empty list means no user is stored; both end in
        // a null return.
        List<UserInfo> userInfos = queryAllUserInfos();
        if (userInfos != null && userInfos.size() > 0) {
            // return only a piece of data
            return userInfos.get(0);
        }
        return null;
    }

    /**
     * Empty the user information, only existing one.
     */
    public boolean clearUserInfo() {
        int affectRow = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<UserInfo, Integer> userInfoDao = DatabaseManager.getInstance(context).getHelper().getUserInfoDao();
            List<UserInfo> lists = userInfoDao.queryBuilder().query();
            if (lists != null && !lists.isEmpty()) {
                // Only the first row is deleted, so any further rows remain; an empty table gives
                // false.
                affectRow = userInfoDao.delete(lists.get(0));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return affectRow > 0;
    }

    /**
     * Whether the current user information
     */
    public boolean hasUserInfo() {
        // False both when no row exists and when the query threw, since both reach here as the
        // same null.
        return getUserInfo() != null;
    }

    /**
     * Delete the data
     */
    private boolean removeUserInfo(UserInfo userInfo) {
            int affectRow = -1;
            DatabaseManager.getInstance(context).acquire();
            try {
                Dao<UserInfo, Integer> userInfoDao = DatabaseManager.getInstance(context).getHelper().getUserInfoDao();
                // The userId match only decides whether a delete runs; the delete itself is issued
                // for the passed object, not for the rows this query returned.
                List<UserInfo> lists = userInfoDao.queryBuilder().where().eq("userId", userInfo.getUserId()).query();
                if (lists != null && !lists.isEmpty()) {
                    affectRow = userInfoDao.delete(userInfo);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                DatabaseManager.getInstance(context).release();
            }
            // when at least one row was deleted, indicating success
            return affectRow > 0;
    }

    /**
     * 查询所有用户信息列表
     */
    private List<UserInfo> queryAllUserInfos() {
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<UserInfo, Integer> userInfoDao = DatabaseManager.getInstance(context).getHelper().getUserInfoDao();
            return userInfoDao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return null;
    }

    /**
     * Save a list of user information
     */
    private void saveUserInfos(List<UserInfo> userInfo) {
        // Each element goes through saveOrUpdate, which after the first write finds a row and
        // updates it, so for a list of three the stored row ends holding the third element's
        // values.
        for (int i = 0; i < userInfo.size(); i++) {
            saveOrUpdate(userInfo.get(i));
        }
    }

}
