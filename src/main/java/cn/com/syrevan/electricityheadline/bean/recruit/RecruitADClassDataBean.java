/*
 * Realm-persisted advertisement entry whose fields match the sample record in the field comment,
 * keyed in the local database by tag rather than by ID. Every accessor is a plain read or write of
 * one field, with no validation or derived value.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class RecruitADClassDataBean extends RealmObject implements Serializable {

    /**
     * As the primary key, tag must differ between stored entries, while ID values are free to
     * repeat across tags; a null or unset tag is still a key value.
     */
    @PrimaryKey
    private String tag;

    /**
     * ID : 3
     * AdName :
     * AdFilePath :
     * AdLinkUrl :
     * CompanyID :
     * IsSkipUrl : true
     * AdFileType : 1
     * OrderByID : 0
     */

    private int ID;
    private String AdName;
    private String AdFilePath;
    private String AdLinkUrl;
    private int CompanyID;
    private boolean IsSkipUrl;
    private int AdFileType;
    private int OrderByID;

    /**
     * Public no-argument constructor required by Realm for managed instances.
     */
    public RecruitADClassDataBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * isSkipUrl and isIsSkipUrl read the same IsSkipUrl field, and setSkipUrl and setIsSkipUrl
     * both write it, so either pair can be used interchangeably and the flag is false until set.
     */
    public boolean isSkipUrl() {
        return IsSkipUrl;
    }

    public void setSkipUrl(boolean skipUrl) {
        IsSkipUrl = skipUrl;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getAdName() {
        return AdName;
    }

    public void setAdName(String AdName) {
        this.AdName = AdName;
    }

    public String getAdFilePath() {
        return AdFilePath;
    }

    public void setAdFilePath(String AdFilePath) {
        this.AdFilePath = AdFilePath;
    }

    public String getAdLinkUrl() {
        return AdLinkUrl;
    }

    public void setAdLinkUrl(String AdLinkUrl) {
        this.AdLinkUrl = AdLinkUrl;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int CompanyID) {
        this.CompanyID = CompanyID;
    }

    public boolean isIsSkipUrl() {
        return IsSkipUrl;
    }

    public void setIsSkipUrl(boolean IsSkipUrl) {
        this.IsSkipUrl = IsSkipUrl;
    }

    public int getAdFileType() {
        return AdFileType;
    }

    public void setAdFileType(int AdFileType) {
        this.AdFileType = AdFileType;
    }

    public int getOrderByID() {
        return OrderByID;
    }

    public void setOrderByID(int OrderByID) {
        this.OrderByID = OrderByID;
    }


}
