/*
 * Holds one banner-style record with the same nine fields as BannerItem, but CompanyID is an int
 * and AdContent an Object; values pass through plain getters and setters without checks.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing its fields changes the derived one.
 * Serialising also needs AdContent's value to be serialisable.
 */
public class GetADClassDataBean implements Serializable {

    private int ID;
    private String AdName;
    private String AdFilePath;
    private String AdLinkUrl;
    private int CompanyID;
    private boolean IsSkipUrl;
    /**
     * AdContent is typed Object, so it holds whatever value is set, and readers must check and
     * cast it before use.
     */
    private Object AdContent;
    private int AdFileType;
    private int OrderByID;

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

    /**
     * Named isIsSkipUrl, so bean-property tools see isSkipUrl, whereas BannerItem's isSkipUrl
     * accessor yields skipUrl.
     */
    public boolean isIsSkipUrl() {
        return IsSkipUrl;
    }

    public void setIsSkipUrl(boolean IsSkipUrl) {
        this.IsSkipUrl = IsSkipUrl;
    }

    public Object getAdContent() {
        return AdContent;
    }

    public void setAdContent(Object AdContent) {
        this.AdContent = AdContent;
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
