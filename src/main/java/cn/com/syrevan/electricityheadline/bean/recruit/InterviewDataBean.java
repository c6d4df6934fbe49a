/*
 * Holds one resume-delivery entry: company, job, pay range, read and processing state, evaluation
 * and confirmation flags, an AppleDate string and a second read flag. It is a plain Serializable
 * bean, and every accessor reads or writes its field directly. Many fields match those in
 * InterSateBean, but the two classes share no type, and nothing here converts between them.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class InterviewDataBean implements Serializable {
    private long ID;
    private String DeliverDate;
    private int DeliverUID;
    private long ResumeID;
    private int CompanyID;
    private String CompanyName;
    private String CompanyLogoPath;
    private int JobID;
    private String JobName;
    private int WorkYear;
    private String JobEducationName;
    private String WorkAddressShowName;
    private double Pre_taxMonthlyPayMin;
    private double Pre_taxMonthlyPayMax;
    private boolean IsRead;//职位是否查看,0：没有按状态分类，IsRead=1，未读取的
    private int DisposeState; //简历处理状态,8：面试的
    private String DisposeDate;
    private boolean IsUserEvaluate;
    /**
     * IsUserAffirmOffice is text, not a boolean, so its value is read by comparing strings.
     */
    private String IsUserAffirmOffice;
    private String AppleDate;
    /**
     * JobhunterIsRead is separate from IsRead, so the two read states are stored and changed
     * independently.
     */
    private boolean JobhunterIsRead;

    public String getAppleDate() {
        return AppleDate;
    }

    public void setAppleDate(String appleDate) {
        AppleDate = appleDate;
    }

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getDeliverDate() {
        return DeliverDate;
    }

    public void setDeliverDate(String deliverDate) {
        DeliverDate = deliverDate;
    }

    public int getDeliverUID() {
        return DeliverUID;
    }

    public void setDeliverUID(int deliverUID) {
        DeliverUID = deliverUID;
    }

    public long getResumeID() {
        return ResumeID;
    }

    /**
     * Takes an int, which Java widens to long on assignment, so this setter accepts only values
     * within int range even though the field and the getter are long.
     */
    public void setResumeID(int resumeID) {
        ResumeID = resumeID;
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

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String companyLogoPath) {
        CompanyLogoPath = companyLogoPath;
    }

    public int getJobID() {
        return JobID;
    }

    public void setJobID(int jobID) {
        JobID = jobID;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(int workYear) {
        WorkYear = workYear;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public void setJobEducationName(String jobEducationName) {
        JobEducationName = jobEducationName;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public void setWorkAddressShowName(String workAddressShowName) {
        WorkAddressShowName = workAddressShowName;
    }

    public double getPre_taxMonthlyPayMin() {
        return Pre_taxMonthlyPayMin;
    }

    /**
     * Takes an int that is widened to double, so only whole amounts can be set here; for example,
     * setPre_taxMonthlyPayMin(5000) makes getPre_taxMonthlyPayMin return 5000.0.
     */
    public void setPre_taxMonthlyPayMin(int pre_taxMonthlyPayMin) {
        Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
    }

    public double getPre_taxMonthlyPayMax() {
        return Pre_taxMonthlyPayMax;
    }

    /**
     * Uses the same int-to-double widening as the minimum, so a fractional maximum cannot be set
     * through this method.
     */
    public void setPre_taxMonthlyPayMax(int pre_taxMonthlyPayMax) {
        Pre_taxMonthlyPayMax = pre_taxMonthlyPayMax;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean isRead) {
        IsRead = isRead;
    }

    public int getDisposeState() {
        return DisposeState;
    }

    public void setDisposeState(int disposeState) {
        DisposeState = disposeState;
    }

    public String getDisposeDate() {
        return DisposeDate;
    }

    public void setDisposeDate(String disposeDate) {
        DisposeDate = disposeDate;
    }

    /**
     * This boolean getter uses the get prefix, unlike isIsRead and isJobhunterIsRead in this
     * class, so bean tools may see it under a different property form.
     */
    public boolean getIsUserEvaluate() {
        return IsUserEvaluate;
    }

    public void setIsUserEvaluate(boolean isUserEvaluate) {
        IsUserEvaluate = isUserEvaluate;
    }

    public String getIsUserAffirmOffice() {
        return IsUserAffirmOffice;
    }

    public void setIsUserAffirmOffice(String isUserAffirmOffice) {
        IsUserAffirmOffice = isUserAffirmOffice;
    }

    public boolean isJobhunterIsRead() {
        return JobhunterIsRead;
    }

    public void setJobhunterIsRead(boolean jobhunterIsRead) {
        JobhunterIsRead = jobhunterIsRead;
    }
}
