/*
 * OrmLite row for one price alert in custom_notice: the symbol and name watched, the target
 * setPrice, the comparison code oritation, the delivery mode fangshi, and createTime with runTime
 * for timing.
 */
package cn.calrenor.day.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 价格提醒：fangshi 0 为本地提醒，1 为服务器提醒；oritation 1 大于、2 小于、其它等于
 */
@DatabaseTable(tableName = "custom_notice")
public class CustomNotice {

    /**
     * SQLite assigns this on insert; there is no setter, so a notice built in code keeps id 0
     * until it has been created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * phoneNumber has a getter but no setter, so it is filled only from a stored row.
     */
    @DatabaseField
    private String phoneNumber;
    @DatabaseField
    private String symbol;
    @DatabaseField
    private String name;
    @DatabaseField
    private int fangshi;
    @DatabaseField
    private boolean isHostory;
    @DatabaseField
    private int oritation;
    @DatabaseField
    private double setPrice;
    /** 提醒时效（毫秒） */
    @DatabaseField
    private long runTime;
    @DatabaseField
    private long createTime;

    public int getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFangshi(int fangshi) {
        this.fangshi = fangshi;
    }

    public void setHostory(boolean isHostory) {
        this.isHostory = isHostory;
    }

    public int getOritation() {
        return oritation;
    }

    public void setOritation(int oritation) {
        this.oritation = oritation;
    }

    public double getSetPrice() {
        return setPrice;
    }

    public void setSetPrice(double setPrice) {
        this.setPrice = setPrice;
    }

    public long getRunTime() {
        return runTime;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
