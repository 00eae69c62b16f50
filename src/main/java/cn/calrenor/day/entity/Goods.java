/*
 * OrmLite row in the goods table pairing a server goodsId and a source with a display name, keyed
 * locally by a generated localId.
 */
package cn.calrenor.day.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 商品（行情分类）
 */
@DatabaseTable(tableName = "goods")
public class Goods {

    /**
     * Column names are public so queries can filter on goodsId and source by constant; changing
     * either renames the column in the schema.
     */
    public static final String GOODS_ID = "goodsId";
    public static final String GOODS_SOURCE = "source";

    @DatabaseField(generatedId = true)
    private int localId;
    @DatabaseField(columnName = GOODS_ID)
    private int goodsId;
    @DatabaseField(columnName = GOODS_SOURCE)
    private String source;
    @DatabaseField
    private String name;

    public Goods() {
    }

    /**
     * Leaves goodsId and localId at 0; localId is assigned on insert and goodsId must be set
     * separately.
     */
    public Goods(String source, String name) {
        this.source = source;
        this.name = name;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getSource() {
        return source;
    }

    public String getName() {
        return name;
    }
}
