/*
 * Holds one company entry: ID, CompanyID, name, main URL, logo path and an H5 flag. These are the
 * same fields as GetHotCompanyBean.ResultDataBean, but this type is usable on its own and is
 * Serializable.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the members.
 */
public class GetHotCompanyDataBean implements Serializable {

    private int ID;
    private String CompanyName;
    private String CompanyMainUrl;
    private String CompanyLogoPath;
    private int CompanyID;
    /**
     * Exposed as isIsH5 and setIsH5, so bean-property tools see the property isH5; an unset flag
     * reads false.
     */
    private boolean IsH5;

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
