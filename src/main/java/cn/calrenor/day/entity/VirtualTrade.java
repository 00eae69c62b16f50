/*
 * OrmLite row in virtual_trade for one simulated trade: owner uid, uniqeKey, contract treaty, open
 * and close flags, direction, volume, open and closing prices, and unit. getProfit turns the
 * prices into a profit, reading unit as an integer amount per lot.
 */
package cn.calrenor.day.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import cn.calrenor.day.util.DensityUtils;

/**
 * 模拟交易单：持仓时 isOpening=1、isClose=0，平仓后 isOpening=0、isClose=1；uid 为用户的 tzlUserId
 */
@DatabaseTable(tableName = "virtual_trade")
public class VirtualTrade {

    /**
     * Assigned by SQLite on insert; no accessor is exposed, so rows are found through other
     * columns such as uid or uniqeKey.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String uniqeKey;
    @DatabaseField
    private String treaty;
    /**
     * Set as a pair with isClose; together the two ints mark an open or a closed trade, and only
     * setters are exposed for them.
     */
    @DatabaseField
    private int isOpening;
    @DatabaseField
    private int isClose;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private String name;
    /** 1 买入，2 卖出 */
    @DatabaseField
    private int orientation;
    /** 手数 */
    @DatabaseField
    private int closeVolume;
    @DatabaseField
    private float openPrice;
    /** 平仓价 */
    @DatabaseField
    private float transactionPrice;
    @DatabaseField
    private String unit;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUniqeKey() {
        return uniqeKey;
    }

    public void setUniqeKey(String uniqeKey) {
        this.uniqeKey = uniqeKey;
    }

    public String getTreaty() {
        return treaty;
    }

    public void setTreaty(String treaty) {
        this.treaty = treaty;
    }

    public void setIsOpening(int isOpening) {
        this.isOpening = isOpening;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getCloseVolume() {
        return closeVolume;
    }

    public void setCloseVolume(int closeVolume) {
        this.closeVolume = closeVolume;
    }

    public float getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(float openPrice) {
        this.openPrice = openPrice;
    }

    public float getTransactionPrice() {
        return transactionPrice;
    }

    public void setTransactionPrice(float transactionPrice) {
        this.transactionPrice = transactionPrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 平仓盈亏：(平仓价 - 建仓价) × 手数 × 每手数量，买跌反号
     */
    public float getProfit() {
        // The sign is +1 only for orientation 1, and any other value counts as a sell. Example
        // sell: open 100, close 98, 3 lots, unit "10" gives -1 × (98 − 100) × 3 × 10 = 60 before
        // rounding. transactionPrice stays 0 until it is set, so on an open buy this gives
        // −openPrice × lots × unit. A null or non-integer unit makes parseInt throw
        // NumberFormatException.
        return DensityUtils.round((orientation == 1 ? 1 : -1) * (transactionPrice - openPrice) * closeVolume * Integer.parseInt(unit));
    }
}
