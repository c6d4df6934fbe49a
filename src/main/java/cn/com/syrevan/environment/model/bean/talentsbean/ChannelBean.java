/*
 * Maps one channel row of the ORMLite table bjx_channel, storing its name, ClassID, headline and
 * recommend flags, a select flag and OrderbyID, which is the primary key.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 频道表
 */
@DatabaseTable(tableName = "bjx_channel")
public class ChannelBean implements Serializable{

    @DatabaseField(columnName = "ClassName")
    private String ClassName;
    @DatabaseField(columnName = "ClassID")
    private String ClassID;
    @DatabaseField(columnName = "IsHeadline")
    private boolean IsHeadline;
    @DatabaseField(columnName = "IsRecommend")
    private boolean IsRecommend;
    @DatabaseField(columnName = "select")
    private boolean select;
    /**
     * Marked id rather than generatedId, so ORMLite does not assign it; the caller sets it, and
     * two beans with the same OrderbyID map to the same row.
     */
    @DatabaseField(id = true) //主键
    private int OrderbyID;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String ClassID) {
        this.ClassID = ClassID;
    }

    public boolean isHeadline() {
        return IsHeadline;
    }

    public void setHeadline(boolean IsHeadline) {
        this.IsHeadline = IsHeadline;
    }

    public boolean isRecommend() {
        return IsRecommend;
    }

    public void setRecommend(boolean IsRecommend) {
        this.IsRecommend = IsRecommend;
    }

    public int getOrderbyID() {
        return OrderbyID;
    }

    public void setOrderbyID(int OrderbyID) {
        this.OrderbyID = OrderbyID;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ChannelBean){
            ChannelBean item = (ChannelBean) obj;
            // Two beans match when OrderbyID and ClassName are equal, ignoring ClassID and the
            // flags; for example, OrderbyID 3 with ClassName A equals any other 3 with A. A null
            // ClassName on this object throws NullPointerException here.
            return this.OrderbyID== item.OrderbyID && this.ClassName.equals(item.ClassName);
        }
        // Other types fall back to Object.equals, which compares identity.
        return super.equals(obj);
    }
}
