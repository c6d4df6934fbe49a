/*
 * Realm-persisted hot-company entry keyed by CompanyID, with a separate ID, a tag, a name, a main
 * URL, a logo path and an H5 flag, all reached through plain accessors.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class RecruitHotCompanyDataBean extends RealmObject implements Serializable {
    /**
     * tag is an ordinary column here, not a key, so many entries may share one tag.
     */
    private String tag;

    private int ID;
    /**
     * CompanyID, not ID, is the primary key, so two entries for the same company cannot both be
     * stored, while ID values may repeat.
     */
    @PrimaryKey
    private int CompanyID;
    private String CompanyName;
    private String CompanyMainUrl;
    private boolean IsH5;
    private String CompanyLogoPath;

    public RecruitHotCompanyDataBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * isH5 and setH5 and also isIsH5 and setIsH5 are two accessor pairs over the same IsH5 field,
     * so a write through one pair is seen by the other.
     */
    public boolean isH5() {
        return IsH5;
    }

    public void setH5(boolean h5) {
        IsH5 = h5;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String CompanyLogoPath) {
        this.CompanyLogoPath = CompanyLogoPath;
    }

    public String getCompanyMainUrl() {
        return CompanyMainUrl;
    }

    public void setCompanyMainUrl(String CompanyMainUrl) {
        this.CompanyMainUrl = CompanyMainUrl;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public boolean isIsH5() {
        return IsH5;
    }

    public void setIsH5(boolean IsH5) {
        this.IsH5 = IsH5;
    }

}
