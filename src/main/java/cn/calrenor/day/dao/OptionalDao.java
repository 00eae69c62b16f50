/*
 * Manages Optional rows, each identified by its treaty column. The save methods merge incoming
 * data with the stored row for the same treaty, keeping the stored optional flag, hostory, type,
 * drag and top so a data refresh does not reset them. Listing queries sort by drag, then top, both
 * descending, and disabling clears the optional flag and zeroes drag and top. Every database
 * method brackets its work with DatabaseManager acquire() and release(), releasing in finally;
 * SQLExceptions are printed and swallowed, so writes return false and reads null.
 */
package cn.calrenor.day.dao;

import android.content.Context;

import cn.calrenor.day.config.MarketConstants;
import cn.calrenor.day.database.DatabaseManager;
import cn.calrenor.day.entity.Optional;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OptionalDao extends BaseDao {

    private Context context;

    public OptionalDao(Context context) {
        this.context = context;
    }

    /**
     * Writes every field of the entity over the row with its id, with no merge of stored values;
     * true when at least one row changed.
     */
    public boolean updateOptional(Optional entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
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
     * Upsert by treaty: a new treaty creates a row, a known one updates the stored row while
     * keeping its locally set fields.
     */
    public boolean saveOptional(Optional entity) {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            List<Optional> optionalList = dao.queryBuilder().where().eq("treaty", entity.getTreaty()).query();
            if (null == optionalList || optionalList.isEmpty()) {
                flag = dao.create(entity);
            } else {
                // Copying these six values from the stored row keeps what was set locally; only
                // the remaining fields come from the incoming entity. Example: a stored row with
                // optional true and top 3 still has optional true and top 3 after fresh data for
                // that treaty is saved.
                entity.setLocalId(optionalList.get(0).getLocalId());
                entity.setOptional(optionalList.get(0).isOptional());
                entity.setHostory(optionalList.get(0).isHostory());
                entity.setType(optionalList.get(0).getType());
                entity.setDrag(optionalList.get(0).getDrag());
                entity.setTop(optionalList.get(0).getTop());
                flag = dao.update(entity);
            }
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * 更新自选单子
     * @param entity 自选单子
     * @return
     */
    public boolean modifyOptional(Optional entity) {
        // Unlike saveOptional, this writes the entity's own optional, drag and top values, so it
        // is the path for changing them.
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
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
     * One acquire covers the whole batch, and flag sums the rows written. True only for a
     * non-empty list where every item wrote a row: three items writing one row each give 3 and
     * true; if the second item throws, the loop stops at 1 and returns false, while the first
     * item's write remains.
     */
    public boolean saveOptionals(List<Optional> entitys) {
        int flag = 0;
        if (null != entitys && !entitys.isEmpty()) {
            DatabaseManager.getInstance(context).acquire();
            try {
                Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
                for (int i = 0; i < entitys.size(); i++) {
                    // The lookup sees rows created earlier in this loop, so a treaty that appears
                    // twice is created once and then updated, taking the merged stored values.
                    List<Optional> optionalList = dao.queryBuilder().where().eq("treaty", entitys.get(i).getTreaty()).query();
                    if (null == optionalList || optionalList.isEmpty()) {
                        flag += dao.create(entitys.get(i));
                    } else {
                        entitys.get(i).setLocalId(optionalList.get(0).getLocalId());
                        entitys.get(i).setOptional(optionalList.get(0).isOptional());
                        entitys.get(i).setHostory(optionalList.get(0).isHostory());
                        entitys.get(i).setType(optionalList.get(0).getType());
                        entitys.get(i).setDrag(optionalList.get(0).getDrag());
                        entitys.get(i).setTop(optionalList.get(0).getTop());
                        flag += dao.update(entitys.get(i));
                    }
                }
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }finally {
                // release the helper
                DatabaseManager.getInstance(context).release();
            }
        }

        return null != entitys && !entitys.isEmpty() && flag == entitys.size();
    }

    /**
     * All rows ordered by drag descending, with top descending deciding ties; null if the query
     * failed.
     */
    public List<Optional> getAllOptionals() {
        List<Optional> optionalList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.orderBy("drag", false).orderBy("top", false).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return optionalList;
    }

    /**
     * Rows of the given type only, in the same drag-then-top order.
     */
    public List<Optional> getOptionalsByType(String type) {
        List<Optional> optionalList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.orderBy("drag", false).orderBy("top", false).where().eq("type", type).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return optionalList;
    }

    /**
     * Rows that are both enabled, with optional true, and of the given type, in drag-then-top
     * order.
     */
    public List<Optional> getEnabledOptionalsByType(String type) {
        List<Optional> list = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            list = qb.orderBy("drag", false).orderBy("top", false).where().eq("optional", true).and().eq("type", type).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return list;
    }

    /**
     * Enabled rows of any type, in drag-then-top order.
     */
    public List<Optional> getEnabledOptionals() {
        List<Optional> optionalList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.orderBy("drag", false).orderBy("top", false).where().eq("optional", true).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return optionalList;
    }

    /**
     * Enabled rows whose type is MarketConstants.DEFAULT_TYPE, in drag-then-top order.
     */
    public List<Optional> getEnabledDefaultTypeOptionals() {
        List<Optional> optionalList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.orderBy("drag", false).orderBy("top", false).where().eq("optional", true).and().eq("type", MarketConstants.DEFAULT_TYPE).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return optionalList;
    }

    /**
     * Matches on treaty only. False both when no row exists and when the query failed.
     */
    public boolean existsOptional(Optional optional) {
        DatabaseManager.getInstance(context).acquire();
        List<Optional> optionalList = null;
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            optionalList = dao.queryBuilder().where().eq("treaty", optional.getTreaty()).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return null != optionalList && !optionalList.isEmpty();
    }

    /**
     * Loads every row and deletes that list. An empty table deletes 0 rows, so the result is false
     * even without an error.
     */
    public boolean deleteAllOptionals() {
        int flag = -1;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            List<Optional> optionals = dao.queryForAll();
            flag = dao.delete(optionals);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return flag > 0;
    }

    /**
     * A null argument returns false without acquiring the helper. The passed object is changed
     * before the update, so the caller sees optional false, drag 0 and top 0 even if the update
     * fails.
     */
    public boolean disableOptional(Optional optional) {
        boolean flag = false;
        if (null != optional) {
            DatabaseManager.getInstance(context).acquire();
            int result=-1;
            try {
                Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
                optional.setOptional(false);
                optional.setDrag(0);
                optional.setTop(0);
                result = dao.update(optional);
            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }finally {
                // release the helper
                DatabaseManager.getInstance(context).release();
            }
            flag = result > 0;
        }

        return flag;
    }

    /**
     * Counts the updates that changed a row, and returns true only when every item in a non-empty
     * list was updated. An exception stops the loop, but the items already handled stay updated.
     */
    public boolean disableOptionals(List<Optional> optionals) {
        int flag = 0;
        if (null != optionals && !optionals.isEmpty()) {
            DatabaseManager.getInstance(context).acquire();
            try {
                Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
                for (Optional optional : optionals) {
                    optional.setOptional(false);
                    optional.setDrag(0);
                    optional.setTop(0);
                    flag = dao.update(optional) > 0 ? flag + 1 : flag;
                }

            } catch (SQLException e) {
                System.out.println(e.getMessage());
            }finally {
                // release the helper
                DatabaseManager.getInstance(context).release();
            }
        }

        return null != optionals && !optionals.isEmpty() && flag == optionals.size();
    }

    /**
     * Substring match on treaty or title. The text goes straight into the LIKE pattern, so % or _
     * inside it act as wildcards.
     */
    public List<Optional> searchOptionals(String text) {
        List<Optional> optionalList = null;
        DatabaseManager.getInstance(context).acquire();
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.orderBy("drag", false).orderBy("top", false).where().like("treaty", "%" + text + "%").or().like("title", "%" + text + "%").query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return optionalList;
    }

    /**
     * Loads every enabled row and returns the list size; 0 also when the query failed.
     */
    public int countEnabledOptionals() {
        DatabaseManager.getInstance(context).acquire();
        List<Optional> optionalList = null;
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            optionalList = dao.queryBuilder().where().eq("optional", true).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }

        return null == optionalList ? 0 : optionalList.size();
    }

    /**
     * Returns the first row with this treaty, or null when there is none or the query failed.
     */
    public Optional getOptionalByTreaty(String treaty){
        Optional optional = null;
        DatabaseManager.getInstance(context).acquire();
        List<Optional> optionalList = null;
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            optionalList = qb.where().eq("treaty", treaty).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }

        if(null != optionalList && !optionalList.isEmpty()){
            optional = optionalList.get(0);
        }
        return optional;
    }

    /**
     * Collects the treaties of the given objects and runs one IN query. The result holds the
     * stored rows, not the passed objects, and omits treaties with no row. A null list returns
     * null before acquiring.
     */
    public List<Optional> getOptionalsByTreaties(List<Optional> optionals){
        if(optionals == null){
            return null;
        }

        List<Optional> filteredOptionals = null;
        DatabaseManager.getInstance(context).acquire();
        List<String> treatys = new ArrayList<>();
        for (Optional option : optionals) {
            treatys.add(option.getTreaty());
        }
        try {
            Dao<Optional, Integer> dao = DatabaseManager.getInstance(context).getHelper().getOptionalDao();
            QueryBuilder<Optional, Integer> qb = dao.queryBuilder();
            filteredOptionals = qb.where().in("treaty", treatys).query();
        } catch (SQLException e) {
            System.out.println(e.getMessage());
        }finally {
            // release the helper
            DatabaseManager.getInstance(context).release();
        }
        return filteredOptionals;
    }
}
