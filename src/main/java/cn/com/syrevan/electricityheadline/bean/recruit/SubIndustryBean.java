/*
 * Describes one sub-industry entry as a Realm model that is also Serializable, keyed by ClassID.
 * Persisted fields go through the realmGet$/realmSet$ accessors so a proxy can supply stored
 * values. The checked flag is an ordinary Java field that Realm skips. Both equality and the hash
 * come only from ClassID, so beans loaded twice, or with different checked states, still match in
 * collections.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.SubIndustryBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SubIndustryBean extends RealmObject implements SubIndustryBeanRealmProxyInterface,Serializable {
    /**
     * ClassID is the primary key, giving one Realm row per ID, and it is also the only input to
     * equals and hashCode.
     */
    @PrimaryKey
    private String ClassID;

    private String ClassName;

    private boolean IsHotClass;

    private int OrderbyID;

    @Ignore
    private boolean checked;

    public SubIndustryBean(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getClassID() {
        return realmGet$ClassID();
    }

    public void setClassID(String classID) {
        realmSet$ClassID(classID);
    }

    public String getClassName() {
        return realmGet$ClassName();
    }

    public void setClassName(String className) {
        realmSet$ClassName(className);
    }

    /**
     * Reads IsHotClass through the Realm accessor, so a proxy returns the stored flag.
     */
    public boolean isHotClass() {
        return realmGet$IsHotClass();
    }

    public void setHotClass(boolean hotClass) {
        realmSet$IsHotClass(hotClass);
    }

    public int getOrderbyID() {
        return realmGet$OrderbyID();
    }

    public void setOrderbyID(int orderbyID) {
        realmSet$OrderbyID(orderbyID);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        // Beans are equal when their ClassIDs match: "12" and "12" compare equal whatever
        // ClassName or checked hold, and TextUtils.equals also treats two null IDs as equal.
        if (obj instanceof SubIndustryBean) {
            SubIndustryBean industryBean = (SubIndustryBean) obj;
            return TextUtils.equals(realmGet$ClassID(), industryBean.realmGet$ClassID());
        } else {
            // Any argument that is not a SubIndustryBean falls back to the inherited equality.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same ClassID that equals compares, so equal beans hash alike; a null ID gives
        // 0, consistent with two nulls being equal.
        String classID = realmGet$ClassID();
        return classID != null ? classID.hashCode() : 0;
    }

    // Realm proxy accessors; managed proxies override these.
    @Override
    public String realmGet$ClassID() {
        return ClassID;
    }

    @Override
    public String realmGet$ClassName() {
        return ClassName;
    }

    @Override
    public boolean realmGet$IsHotClass() {
        return IsHotClass;
    }

    @Override
    public int realmGet$OrderbyID() {
        return OrderbyID;
    }

    @Override
    public void realmSet$ClassID(String classID) {
        ClassID = classID;
    }

    @Override
    public void realmSet$ClassName(String className) {
        ClassName = className;
    }

    @Override
    public void realmSet$IsHotClass(boolean hotClass) {
        IsHotClass = hotClass;
    }

    @Override
    public void realmSet$OrderbyID(int orderbyID) {
        OrderbyID = orderbyID;
    }
}
