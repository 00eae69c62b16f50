/*
 * Stores Goods rows keyed by the Goods.GOODS_ID column rather than by the local primary key.
 * Writes first look up the stored row for that goods id and copy its localId onto the incoming
 * entity, so update and delete act on the row already in the table. Every database method brackets
 * its work with the shared DatabaseManager acquire() and release(), releasing in finally.
 * SQLExceptions print a stack trace and are swallowed, leaving writes to return false and reads to
 * return null.
 */
package cn.calrenor.day.dao;

import android.content.Context;

import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.Goods;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class GoodsDao extends BaseDao {

    private Context context;

    public GoodsDao(Context context) {
        this.context = context;
    }

    /**
     * Upsert by goods id: with no matching row a new one is created; otherwise the entity takes
     * the stored row's localId so update writes over it. Example: saving goods id 7 twice leaves
     * one row holding the second values.
     */
    public boolean saveGoods(Goods entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Goods, Integer> dao = DatabaseManager.getInstance(context).getHelper().getGoodsDao();
            List<Goods> goodses = dao.queryBuilder().where().eq(Goods.GOODS_ID, entity.getGoodsId()).query();
            if (null == goodses || goodses.isEmpty()) {
                flag = dao.create(entity);
            } else {
                entity.setLocalId(goodses.get(0).getLocalId());
                flag = dao.update(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * Each item runs saveGoods with its own acquire and release; results are ignored, so a failed
     * item does not stop the rest.
     */
    public void saveAll(List<Goods> list) {
        for (int i = 0; i < list.size(); i++) {
            saveGoods(list.get(i));
        }
    }

    /**
     * Deletes by goods id: localId is copied from the stored row so delete targets it; with no
     * match flag stays -1 and the result is false.
     */
    public boolean deleteGoods(Goods entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Goods, Integer> dao = DatabaseManager.getInstance(context).getHelper().getGoodsDao();
            List<Goods> goodsList = dao.queryBuilder().where().eq(Goods.GOODS_ID, entity.getGoodsId()).query();
            if (null != goodsList && !goodsList.isEmpty()) {
                entity.setLocalId(goodsList.get(0).getLocalId());
                flag = dao.delete(entity);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * Every goods row, unfiltered and unsorted; null if the query failed.
     */
    public List<Goods> getAllGoods() {
        List<Goods> goodsList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Goods, Integer> dao = DatabaseManager.getInstance(context).getHelper().getGoodsDao();
            QueryBuilder<Goods, Integer> qb = dao.queryBuilder();
            goodsList = qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return goodsList;
    }

    /**
     * A null source returns null at once without acquiring the helper.
     */
    public List<Goods> getGoodsBySource(String source){
        if(source == null)
            return null;

        List<Goods> goodsList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Goods, Integer> dao = DatabaseManager.getInstance(context).getHelper().getGoodsDao();
            QueryBuilder<Goods, Integer> qb = dao.queryBuilder();
            goodsList = qb.where().eq(Goods.GOODS_SOURCE, source).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return goodsList;
    }

    /**
     * Returns the first row with the given goods id, or null when there is none or the query
     * failed.
     */
    public Goods getGoodsById(int goodsId){
        DatabaseManager.getInstance(context).acquire();
        Goods goods = null;
        List<Goods> goodsList = null;
        try {
            Dao<Goods, Integer> dao = DatabaseManager.getInstance(context).getHelper().getGoodsDao();
            goodsList = dao.queryBuilder().where().eq(Goods.GOODS_ID, goodsId).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }

        if(null != goodsList && goodsList.size() > 0){
            goods = goodsList.get(0);
        }
        return goods;
    }
}
