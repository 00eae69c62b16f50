/*
 * Stores simulated trades in the local database and scopes reads and bulk deletes to the current
 * user, whose tzlUserId from the stored UserInfo record is matched against the uid column. Open
 * and closed positions are told apart by the isOpening and isClose flags. Each method wraps its
 * work in DatabaseManager acquire and release, prints SQLException messages, and returns false or
 * null on failure.
 */
package cn.calrenor.day.dao;

import android.content.Context;

import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.VirtualTrade;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class VirtualTradeDao extends BaseDao {

    private Context context;

    public VirtualTradeDao(Context context) {
        this.context = context;
    }

    public boolean insertTrade(VirtualTrade trade) {
        // -1 survives an SQLException, so false means either an error or that no row was created.
        int affectRow = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            affectRow = virtualTradeDao.create(trade);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return affectRow > 0;
    }

    public boolean updateTrade(VirtualTrade trade) {
        int affectRow = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            // ORMLite's update matches on the trade's id, so a trade not yet stored gives zero
            // rows and false.
            affectRow = virtualTradeDao.update(trade);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return affectRow > 0;
    }

    /**
     * The position was open, query
     */
    public List<VirtualTrade> queryOpenTrades() {
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            // A stored UserInfo is required: getUserInfo returns null without one and the uid
            // lookup then throws NullPointerException, which the SQLException catch does not
            // handle, though finally still releases. The lookup acquires and releases the manager
            // again while this method holds its own acquire.
            return virtualTradeDao.queryBuilder()
                    .where()
                    .eq("isOpening", 1)
                    .and()
                    .eq("isClose", 0)
                    .and()
                    .eq("uid", new UserInfoDao(context).getUserInfo().getTzlUserId())
                    .query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return null;
    }

    /**
     * Position has been closed, query
     */
    public List<VirtualTrade> queryClosedTrades() {
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            // orderBy with false sorts createTime descending, so the newest closed trade comes
            // first; the flag values are the reverse of the open query.
            return virtualTradeDao.queryBuilder()
                    .orderBy("createTime", false)
                    .where()
                    .eq("isClose", 1)
                    .and()
                    .eq("isOpening", 0)
                    .and()
                    .eq("uid", new UserInfoDao(context).getUserInfo().getTzlUserId())
                    .query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return null;
    }

    /**
     * Query all position
     */
    public List<VirtualTrade> queryAllTrades() {
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            // No flag filter and no ordering: every trade of the current user, in whatever order
            // the database returns.
            return virtualTradeDao.queryBuilder()
                    .where()
                    .eq("uid", new UserInfoDao(context).getUserInfo().getTzlUserId())
                    .query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return null;
    }

    /**
     * Clear all position
     */
    public boolean deleteAllTrades() {
        int affectRow = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            DeleteBuilder<VirtualTrade, Integer> deleteBuilder = virtualTradeDao.deleteBuilder();
            // Only the current user's rows are removed; a user with no trades gets false just as
            // an error would.
            deleteBuilder.where().eq("uid", new UserInfoDao(context).getUserInfo().getTzlUserId());
            affectRow = virtualTradeDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
        return affectRow > 0;
    }

    /**
     * If it does not exist, add
     */
    public void insertTradesIfAbsent(List<VirtualTrade> trades) {
        // Null or empty input returns before acquiring the manager, so no release is needed.
        if (trades == null || trades.isEmpty())
            return;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<VirtualTrade, Integer> virtualTradeDao = DatabaseManager.getInstance(context).getHelper().getVirtualTradeDao();
            for (int i = 0; i < trades.size(); i++) {
                // The uniqeKey lookup is not limited by uid, so a key stored for any user blocks
                // the insert. Checking one trade at a time also catches repeats within the list:
                // for [A, B, B] with A already stored, only the first B is created.
                List<VirtualTrade> lists = virtualTradeDao.queryBuilder().where()
                        .eq("uniqeKey", trades.get(i).getUniqeKey())
                        .query();
                if (lists != null && !lists.isEmpty()) {
                    continue;
                }
                virtualTradeDao.create(trades.get(i));
            }
        } catch (SQLException e) {
            // An exception ends the loop, so trades before the failing one stay inserted and later
            // ones are skipped.
            System.out.println(e.getMessage());
        } finally {
            DatabaseManager.getInstance(context).release();
        }
    }
}
