/*
 * Maps one notice read marker, an ID and a UserID, to an ORMLite table row.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//消息通知的“已读标记”Bean
@DatabaseTable(tableName = "bjx_notice_read")
public class NoticeReadBean implements Serializable {

    /**
     * With id = true, ID is a caller-supplied primary key, so two markers with the same ID map to
     * one row.
     */
    @DatabaseField(id = true)
    private int ID;
    @DatabaseField(columnName = "UserID")
    private int UserID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
