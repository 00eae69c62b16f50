/*
 * Reads and writes CustomNotice rows through the ORMLite DAO taken from the shared DatabaseManager
 * helper. Every method brackets its work with acquire() and release(), so the helper stays open
 * while the call runs and is handed back in finally even when the SQL fails. SQLExceptions are
 * printed and swallowed: write methods then report false and query methods return null instead of
 * a list. The context given at construction is passed to getInstance on each call, which also
 * makes it the singleton's current context.
 */
package cn.calrenor.day.dao;

import android.content.Context;

import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.CustomNotice;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class CustomNoticeDao extends BaseDao {

    private Context context;

    public CustomNoticeDao(Context context) {
        this.context = context;
    }

    /**
     * Returns true only when create reports at least one row written; if create throws, flag stays
     * -1 and the result is false.
     */
    public boolean insertNotice(CustomNotice entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            flag = dao.create(entity);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * Inserts each notice unless a row with the same phoneNumber and symbol already exists, and
     * leaves existing rows unchanged. The list must not be null. An SQLException ends the loop, so
     * later notices are skipped while those already created stay.
     */
    public void saveNewNotices(List<CustomNotice> entitys) {
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            for (int i = 0; i < entitys.size(); i++) {
                CustomNotice notice = entitys.get(i);
                // The lookup sees rows created earlier in this loop: for notices A and B with
                // equal phoneNumber and symbol in one list, A is created and B then finds A and is
                // skipped.
                List<CustomNotice> notices = dao.queryBuilder().where().eq("phoneNumber", notice.getPhoneNumber()).and().eq("symbol", notice.getSymbol()).query();
                if (null == notices || notices.isEmpty()) {
                    dao.create(notice);
                }
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
    }

    /**
     * ORMLite's delete matches the row by the entity's id field; true only when a row was removed.
     */
    public boolean deleteNotice(CustomNotice entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            flag = dao.delete(entity);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * Overwrites the row with the entity's id with all of its fields; false when no row matched or
     * the update threw.
     */
    public boolean updateNotice(CustomNotice entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            flag = dao.update(entity);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * Rows with fangshi 0 that are not marked isHostory; an empty list when none match, null only
     * when the query failed.
     */
    public List<CustomNotice> getNoticesModeZero() {
        List<CustomNotice> notices = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            QueryBuilder<CustomNotice, Integer> qb = dao.queryBuilder();
            notices = qb.where().eq("fangshi", 0).and().eq("isHostory", false).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return notices;
    }

    /**
     * Same filter as getNoticesModeZero but for fangshi 1.
     */
    public List<CustomNotice> getNoticesModeOne() {
        List<CustomNotice> notices = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            QueryBuilder<CustomNotice, Integer> qb = dao.queryBuilder();
            notices = qb.where().eq("fangshi", 1).and().eq("isHostory", false).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }

        return notices;
    }

    /**
     * Returns the first row whose id matches, or null both when none exists and when the query
     * failed.
     */
    public CustomNotice getNoticeById(int noticeId){
        DatabaseManager.getInstance(context).acquire();
        CustomNotice notice = null;
        List<CustomNotice> notices = null;
        try {
            Dao<CustomNotice, Integer> dao = DatabaseManager.getInstance(context).getHelper().getCustomNoticeDao();
            notices = dao.queryBuilder().where().eq("id", noticeId).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }

        // The pick happens after release because only the loaded list is needed, not the helper.
        if(null != notices && !notices.isEmpty()){
            notice = notices.get(0);
        }
        return notice;
    }
}
