/*
 * OrmLite row in the optional table for one quote entry. It holds a contract code, title, source
 * type, watchlist flags, the drag and top ints, product codes, the latest price fields as text,
 * and unit and ratio for conversion. Rows are told apart by treaty, while localId is the database
 * key generated on insert. It is Serializable, so a whole quote can be serialized. The class name
 * hides java.util.Optional wherever this class is imported, so use the full name if both are
 * needed.
 */
package cn.calrenor.day.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 行情/自选单子，以 treaty（合约代码）区分；optional 为是否加入自选
 */
@DatabaseTable(tableName = "optional")
public class Optional implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Generated by SQLite on insert, so a new instance keeps 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    private int localId;
    /**
     * The contract code that tells quotes apart; the mapping declares no uniqueness on it, so a
     * lookup by treaty returns several rows if the same code was inserted twice.
     */
    @DatabaseField
    private String treaty;
    @DatabaseField
    private String title;
    /**
     * Holds a source key; MarketConstants.DEFAULT_TYPE gives the default value, and CYCLE_SOURCES
     * lists the sources loaded incrementally by cycle.
     */
    @DatabaseField
    private String type;
    /**
     * Boolean columns default to false, so a freshly built row has optional, hostory and initData
     * all false.
     */
    @DatabaseField
    private boolean optional;
    @DatabaseField
    private boolean hostory;
    @DatabaseField
    private int drag;
    @DatabaseField
    private int top;
    @DatabaseField
    private int goodsid;
    @DatabaseField
    private String productCode;
    @DatabaseField
    private String customCode;
    @DatabaseField
    private String time;
    @DatabaseField
    private String add_time;
    /**
     * The price fields from opening to buyone are stored as received text, so arithmetic needs
     * parsing and must cope with empty or null strings.
     */
    @DatabaseField
    private String opening;
    @DatabaseField
    private String highest;
    @DatabaseField
    private String lowest;
    @DatabaseField
    private String newest;
    @DatabaseField
    private String closed;
    @DatabaseField
    private String sellone;
    @DatabaseField
    private String buyone;
    @DatabaseField
    private boolean initData;
    /** 每手的数量 */
    @DatabaseField
    private String unit;
    /** 折算为人民币的汇率 */
    @DatabaseField
    private String ratio;

    public int getLocalId() {
        return localId;
    }

    /**
     * With 0 on create, SQLite assigns the key; a nonzero value makes an OrmLite update target
     * that existing row.
     */
    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getTreaty() {
        return treaty;
    }

    public void setTreaty(String treaty) {
        this.treaty = treaty;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOptional() {
        return optional;
    }

    /**
     * Changes only the in-memory flag; the row must be updated through the DAO for the watchlist
     * change to persist.
     */
    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public boolean isHostory() {
        return hostory;
    }

    public void setHostory(boolean hostory) {
        this.hostory = hostory;
    }

    public int getDrag() {
        return drag;
    }

    public void setDrag(int drag) {
        this.drag = drag;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(int goodsid) {
        this.goodsid = goodsid;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getCustomCode() {
        return customCode;
    }

    public void setCustomCode(String customCode) {
        this.customCode = customCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }

    public String getHighest() {
        return highest;
    }

    public void setHighest(String highest) {
        this.highest = highest;
    }

    public String getLowest() {
        return lowest;
    }

    public void setLowest(String lowest) {
        this.lowest = lowest;
    }

    public String getNewest() {
        return newest;
    }

    public void setNewest(String newest) {
        this.newest = newest;
    }

    public String getClosed() {
        return closed;
    }

    public void setClosed(String closed) {
        this.closed = closed;
    }

    public String getSellone() {
        return sellone;
    }

    public void setSellone(String sellone) {
        this.sellone = sellone;
    }

    public String getBuyone() {
        return buyone;
    }

    public void setBuyone(String buyone) {
        this.buyone = buyone;
    }

    public boolean isInitData() {
        return initData;
    }

    public void setInitData(boolean initData) {
        this.initData = initData;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Kept as text. VirtualTrade parses its own unit with Integer.parseInt, so a value copied
     * there must be a whole number such as 10, not 10.0.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRatio() {
        return ratio;
    }

    /**
     * Kept as text; converting a price multiplies by it, e.g. 1800 × 6.5 = 11700.
     */
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
