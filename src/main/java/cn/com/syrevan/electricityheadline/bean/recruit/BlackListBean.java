/*
 * Holds one blacklist record tying a user ID to a company ID and name, with creation and update
 * times, as a serializable bean of private fields read and written through plain accessors.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class BlackListBean implements Serializable {
    private int ID;
    /**
     * CompanyID is an int here, while BannerItem and CVBasicBean keep their CompanyID as a String,
     * so values cannot be copied across without conversion.
     */
    private int CompanyID;
    private String CompanyName;
    private String CreateDate;
    private String UpdateDate;
    private int UserID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }
}
