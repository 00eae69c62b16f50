/*
 * ORMLite entity for the user_info table holding one user's identity, contact and login fields;
 * each @DatabaseField maps a private field to a column, and the setters let callers fill a record
 * before it is written.
 */
package cn.calrenor.day.entity.trude;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 已登录的用户（表中只保留一条）
 */
@DatabaseTable(tableName = "user_info")
public class UserInfo {

    /**
     * generatedId makes ORMLite assign localId on insert, so a new record leaves it at 0 and reads
     * the assigned key back afterwards; it is a local key, separate from userId.
     */
    @DatabaseField(generatedId = true)
    private int localId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String tzlUserId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String nickName;
    /**
     * mobileEncode and mobile are stored in separate columns and nothing here derives one from the
     * other, so callers set each one themselves.
     */
    @DatabaseField
    private String mobileEncode;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String email;
    @DatabaseField
    private String password;
    @DatabaseField
    private int groupId;

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTzlUserId() {
        return tzlUserId;
    }

    public void setTzlUserId(String tzlUserId) {
        this.tzlUserId = tzlUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobileEncode() {
        return mobileEncode;
    }

    public void setMobileEncode(String mobileEncode) {
        this.mobileEncode = mobileEncode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
