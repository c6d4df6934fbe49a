/*
 * Holds one company manager contact record: string ids, an ordering number, name, job title, head
 * image path, two phone fields, an introduction and a record date. It has the same fields as
 * CompanyDetailsBean.RecruiterBean but is a separate top-level type, so a change made to one is
 * not reflected in the other. All accessors only assign or return fields, with no checks.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CompanyManagerListBean implements Serializable{

    /**
     * ID and CompanyID are strings, unlike the long ID of CompanyDetailsBean, so matching a
     * manager to a company needs a conversion.
     */
    private String ID;
    private String CompanyID;
    /**
     * Defaults to 0; no code here orders by it.
     */
    private int OrderById;
    private String HRUserName;
    private String HRJobName;
    private String HRHeadPath;
    private String HRTel;
    private String HRPhone;
    private String HRIntroduction;
    private String RecordDate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public int getOrderById() {
        return OrderById;
    }

    public void setOrderById(int OrderById) {
        this.OrderById = OrderById;
    }

    public String getHRUserName() {
        return HRUserName;
    }

    public void setHRUserName(String HRUserName) {
        this.HRUserName = HRUserName;
    }

    public String getHRJobName() {
        return HRJobName;
    }

    public void setHRJobName(String HRJobName) {
        this.HRJobName = HRJobName;
    }

    public String getHRHeadPath() {
        return HRHeadPath;
    }

    public void setHRHeadPath(String HRHeadPath) {
        this.HRHeadPath = HRHeadPath;
    }

    public String getHRTel() {
        return HRTel;
    }

    public void setHRTel(String HRTel) {
        this.HRTel = HRTel;
    }

    public String getHRPhone() {
        return HRPhone;
    }

    public void setHRPhone(String HRPhone) {
        this.HRPhone = HRPhone;
    }

    public String getHRIntroduction() {
        return HRIntroduction;
    }

    public void setHRIntroduction(String HRIntroduction) {
        this.HRIntroduction = HRIntroduction;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String RecordDate) {
        this.RecordDate = RecordDate;
    }
}
