/*
 * Realm-persisted industry class entry with a display name, a string ClassID, a hot flag and an
 * integer sort value, all read and written through plain accessors.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;

import java.io.Serializable;

public class RecruitClazzBean extends RealmObject implements Serializable {
    /**
     * ClassName : 经营管理
     * ClassID : 60_100_200_10_
     */

    private String ClassName;
    private String ClassID;
    private boolean IsHotClass;
    private int OrderbyID;

    public RecruitClazzBean() {
    }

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

    public boolean isIsHotClass() {
        return IsHotClass;
    }

    public void setIsHotClass(boolean IsHotClass) {
        this.IsHotClass = IsHotClass;
    }

    public int getOrderbyID() {
        return OrderbyID;
    }

    public void setOrderbyID(int OrderbyID) {
        this.OrderbyID = OrderbyID;
    }


}
