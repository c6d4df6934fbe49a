/*
 * Holds one work-experience record: dates and names as strings, industry, nature and scale as int
 * codes, a pay figure and the owning resume's id, plus two view-state fields. Setters store values
 * without checks. Equality rests on the long ID alone, so two records with the same ID are equal
 * even if every other field differs.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class WorkExpBean implements Serializable {
    /**
     * A long here, where the training record uses an int for its ID.
     */
    private long ID;

    /**
     * Dates stay raw strings; nothing here parses them or checks that the start precedes the end.
     */
    private String PracticeStartDate;

    private String PracticeEndDate;

    private String CompanyName;

    private String CompanyIndustryName;

    /**
     * Industry, nature and scale are int codes starting at 0, stored without checking or
     * translating them, so an unset field cannot be told from code 0.
     */
    private int CompanyIndustryType;

    private int CompanyNatureID;

    private int CompanyScaleID;

    private String OfficeholdingName;

    private String DepartmentName;

    private String WorkResponsibility;

    /**
     * Pay is held as an int, so only whole numbers fit.
     */
    private int Work_NowPay;

    private String RecordDate;

    private long ResumeID;

    /**
     * Starts true for each new instance, changes only through setSimpleView and plays no part in
     * equality.
     */
    private boolean simpleView = true; //是否是简化视图
    /**
     * Starts at 0 and is only stored here; equals ignores it.
     */
    private int dataType = 0;

    public boolean isSimpleView() {
        return simpleView;
    }

    public void setSimpleView(boolean simpleView) {
        this.simpleView = simpleView;
    }

    public long getID() {
        return ID;
    }

    public void setID(long id) {
        this.ID = id;
    }

    public String getPracticeStartDate() {
        return PracticeStartDate;
    }

    public void setPracticeStartDate(String practiceStartDate) {
        this.PracticeStartDate = practiceStartDate;
    }

    public String getPracticeEndDate() {
        return PracticeEndDate;
    }

    public void setPracticeEndDate(String practiceEndDate) {
        this.PracticeEndDate = practiceEndDate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getCompanyIndustryName() {
        return CompanyIndustryName;
    }

    public void setCompanyIndustryName(String companyIndustryName) {
        this.CompanyIndustryName = companyIndustryName;
    }

    public int getCompanyIndustryType() {
        return CompanyIndustryType;
    }

    public void setCompanyIndustryType(int companyIndustryType) {
        this.CompanyIndustryType = companyIndustryType;
    }

    public int getCompanyNatureID() {
        return CompanyNatureID;
    }

    public void setCompanyNatureID(int companyNatureID) {
        this.CompanyNatureID = companyNatureID;
    }

    public int getCompanyScaleID() {
        return CompanyScaleID;
    }

    public void setCompanyScaleID(int companyScaleID) {
        this.CompanyScaleID = companyScaleID;
    }

    public String getOfficeholdingName() {
        return OfficeholdingName;
    }

    public void setOfficeholdingName(String officeholdingName) {
        this.OfficeholdingName = officeholdingName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.DepartmentName = departmentName;
    }

    public String getWorkResponsibility() {
        return WorkResponsibility;
    }

    public void setWorkResponsibility(String workResponsibility) {
        this.WorkResponsibility = workResponsibility;
    }

    public int getWork_NowPay() {
        return Work_NowPay;
    }

    public void setWork_NowPay(int workNowPay) {
        this.Work_NowPay = workNowPay;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        this.RecordDate = recordDate;
    }

    public long getResumeID() {
        return ResumeID;
    }

    public void setResumeID(long resumeID) {
        this.ResumeID = resumeID;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object object) {
        // Long IDs are compared by value with ==; a null or non-WorkExpBean argument goes to
        // super.equals, whose identity test returns false. For example, records with ID 12 from
        // different resumes compare equal.
        if (object instanceof WorkExpBean) {
            WorkExpBean eb = (WorkExpBean) object;
            return ID == eb.ID;
        } else {
            return super.equals(object);
        }
    }
}
