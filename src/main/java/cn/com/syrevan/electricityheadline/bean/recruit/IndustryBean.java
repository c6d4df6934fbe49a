/*
 * Describes one industry category as a Realm model keyed by the integer ID, with English and
 * Chinese names, domain, short name, display order and the ID of a parent entry. The checked flag
 * is persisted alongside the rest. Accessors go through realmGet$/realmSet$ so a Realm proxy can
 * back them with the database. equals and hashCode both read ID and ChineseName through those
 * accessors, so instances compare by these two values whether managed or not.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.IndustryBeanRealmProxyInterface;

import java.io.Serializable;

public class IndustryBean extends RealmObject implements IndustryBeanRealmProxyInterface, Serializable {

    /**
     * The ID is the Realm primary key, so the unique constraint sits on this int rather than on
     * any of the names.
     */
    @PrimaryKey
    private int ID;//"ID模式
    private String HiistoryID;//历史ID
    private String EnglishName;//行业英文名称
    private String ChineseName;//"行业中文名称
    private String Domain;//"所属领域
    private String AbbreviationName;//"行业简称
    private int Order;//"显示顺序
    private int FatherID;//"父级ID

    /**
     * checked has no ignore annotation, so the selection state is written to Realm with the rest
     * of the row.
     */
    private boolean checked;

    public IndustryBean() {
        // Realm proxy instances need their state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Two IndustryBean objects are equal when both their ID and their ChineseName match; any
     * argument of another type falls back to the superclass equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IndustryBean) {
            // Reading through realmGet$ rather than the fields lets a managed proxy compare its
            // stored values.
            return realmGet$ID() == ((IndustryBean) obj).realmGet$ID() && realmGet$ChineseName().equals(((IndustryBean) obj).realmGet$ChineseName());
        }
        return super.equals(obj);
    }

    /**
     * Combines the same two values that equals compares, so equal beans produce equal hashes. A
     * null name contributes 0 instead of calling hashCode on it: for ID 4 and a null name the
     * result is 31 × 4 + 0 = 124.
     */
    @Override
    public int hashCode() {
        String chineseName = realmGet$ChineseName();
        return 31 * realmGet$ID() + (chineseName == null ? 0 : chineseName.hashCode());
    }

    public int getID() {
        return realmGet$ID();
    }

    public void setID(int ID) {
        realmSet$ID(ID);
    }

    public String getHiistoryID() {
        return realmGet$HiistoryID();
    }

    public void setHiistoryID(String hiistoryID) {
        realmSet$HiistoryID(hiistoryID);
    }

    public String getEnglishName() {
        return realmGet$EnglishName();
    }

    public void setEnglishName(String englishName) {
        realmSet$EnglishName(englishName);
    }

    public String getChineseName() {
        return realmGet$ChineseName();
    }

    public void setChineseName(String chineseName) {
        realmSet$ChineseName(chineseName);
    }

    public String getDomain() {
        return realmGet$Domain();
    }

    public void setDomain(String domain) {
        realmSet$Domain(domain);
    }

    public String getAbbreviationName() {
        return realmGet$AbbreviationName();
    }

    public void setAbbreviationName(String abbreviationName) {
        realmSet$AbbreviationName(abbreviationName);
    }

    public int getOrder() {
        return realmGet$Order();
    }

    public void setOrder(int order) {
        realmSet$Order(order);
    }

    public int getFatherID() {
        return realmGet$FatherID();
    }

    public void setFatherID(int fatherID) {
        realmSet$FatherID(fatherID);
    }

    public boolean isChecked() {
        return realmGet$checked();
    }

    public void setChecked(boolean checked) {
        realmSet$checked(checked);
    }

    /**
     * These realmGet$/realmSet$ bodies only touch the fields; a Realm proxy subclass overrides
     * them to reach the database.
     */
    @Override
    public String realmGet$AbbreviationName() {
        return this.AbbreviationName;
    }

    @Override
    public String realmGet$ChineseName() {
        return this.ChineseName;
    }

    @Override
    public String realmGet$Domain() {
        return this.Domain;
    }

    @Override
    public String realmGet$EnglishName() {
        return this.EnglishName;
    }

    @Override
    public int realmGet$FatherID() {
        return this.FatherID;
    }

    @Override
    public String realmGet$HiistoryID() {
        return this.HiistoryID;
    }

    @Override
    public int realmGet$ID() {
        return this.ID;
    }

    @Override
    public int realmGet$Order() {
        return this.Order;
    }

    @Override
    public boolean realmGet$checked() {
        return this.checked;
    }

    @Override
    public void realmSet$AbbreviationName(String AbbreviationName) {
        this.AbbreviationName = AbbreviationName;
    }

    @Override
    public void realmSet$ChineseName(String ChineseName) {
        this.ChineseName = ChineseName;
    }

    @Override
    public void realmSet$Domain(String Domain) {
        this.Domain = Domain;
    }

    @Override
    public void realmSet$EnglishName(String EnglishName) {
        this.EnglishName = EnglishName;
    }

    @Override
    public void realmSet$FatherID(int FatherID) {
        this.FatherID = FatherID;
    }

    @Override
    public void realmSet$HiistoryID(String HiistoryID) {
        this.HiistoryID = HiistoryID;
    }

    @Override
    public void realmSet$ID(int ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$Order(int Order) {
        this.Order = Order;
    }

    @Override
    public void realmSet$checked(boolean checked) {
        this.checked = checked;
    }
}
