/*
 * Holds one banner record with its Ad* fields, ID, CompanyID, IsSkipUrl and OrderByID, stored
 * through plain getters and setters with no checks.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

/**
 * It declares no serialVersionUID, so the JVM derives one from the class's members. Adding,
 * removing or retyping a field makes earlier serialised instances unreadable.
 */
public class BannerItem implements Serializable{

    private int AdFileType;
    private String AdContent;
    private String AdFilePath;
    /**
     * Exposed as isSkipUrl and setSkipUrl, so bean-property tools see it as skipUrl.
     */
    private boolean IsSkipUrl;
    private int ID;
    /**
     * CompanyID is a String here, whereas GetADClassDataBean, with otherwise matching fields,
     * keeps it as an int.
     */
    private String CompanyID;
    private String AdLinkUrl;
    private int OrderByID;
    private String AdName;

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

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public boolean isSkipUrl() {
        return IsSkipUrl;
    }

    public void setSkipUrl(boolean IsSkipUrl) {
        this.IsSkipUrl = IsSkipUrl;
    }

    public String getAdContent() {
        return AdContent;
    }

    public void setAdContent(String AdContent) {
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
