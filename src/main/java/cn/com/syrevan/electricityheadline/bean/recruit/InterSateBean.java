/*
 * Carries one resume-delivery record linking a delivered resume to a company and a job. It also
 * holds the pay range, read and processing state, the interview arrangement, the user's
 * confirmation and evaluation flags, feedback text and a list of processing steps. It is a plain
 * Serializable bean with no Realm base, so every accessor reads or writes its field directly and
 * this class persists nothing. toString prints every field on one line.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serialization covers the whole object graph, so writing an instance also writes the
 * DisposeTimeShaft list and each element in it, which then must be serializable too.
 */
public class InterSateBean implements Serializable {
    /**
     * ID and ResumeID are long while DeliverUID, CompanyID and JobID are int, so the record and
     * resume identifiers have a wider range than the others.
     */
    private long ID;
    /**
     * Dates such as DeliverDate, DisposeDate, Interview_Date and UserEvaluateDate are kept as
     * strings; no parsing or format check happens in this class.
     */
    private String DeliverDate;
    private int DeliverUID;
    private long ResumeID;
    private int CompanyID;
    private String CompanyName;
    /**
     * CompanyLogoPath and Interview_UserHeadImgPath hold image locations as plain strings; this
     * class does not resolve or load them.
     */
    private String CompanyLogoPath;
    private int JobID;
    private String JobName;
    /**
     * WorkYear is kept as a whole number, so fractional years cannot be represented.
     */
    private int WorkYear;
    private String JobEducationName;
    private String WorkAddressShowName;
    /**
     * The monthly pay bounds are doubles stored as given; nothing here checks that the minimum
     * does not exceed the maximum.
     */
    private double Pre_taxMonthlyPayMin;
    private double Pre_taxMonthlyPayMax;
    private boolean IsRead;//职位是否查看,0：没有按状态分类，IsRead=1，未读取的
    /**
     * DisposeState is a raw int code; the note names only the value 8, and this class does not
     * restrict it to any set.
     */
    private int DisposeState; //简历处理状态,8：面试的
    // "DisposeDate" : "", //处理状态最近更新日期
    // "DisposeResult" : "", //面试处理意见
    private String DisposeDate;
    private String DisposeResult;

    /**
     * The Interview_ fields hold the interview arrangement as text: contact name, head image path,
     * phone, date, address and notes.
     */
    private String Interview_UserName;
    private String Interview_UserHeadImgPath;
    private String Interview_UserPhone;
    private String Interview_Date;
    private String Interview_Address;
    private String Interview_Attention;

    // "UserName" : "", //当前处理人
    // "IsUserAffirmOffice" : "", // Y,确认入职，N确认未入职
    // "UserAffirmOffice" : "", //处理简历人是否点击确认会议
    private String UserName;
    /**
     * IsUserAffirmOffice is a String flag whose note lists Y and N rather than a boolean, so
     * callers compare text to read it.
     */
    private String IsUserAffirmOffice;
    private String UserAffirmOffice;

    // "IsUserEvaluate" : false, //true 表示已经评价过了
    // "UserEvaluateDate" : ""//评价日期
    private boolean IsUserEvaluate;
    private String UserEvaluateDate;

    // "FeedbackContent" : "", //反馈内容
    private String FeedbackContent;

    //录用列表所用字段
    // "DisposeTimeShaft" : [],// 录用列表进度
    private ArrayList<DisposeTimeShaftBean> DisposeTimeShaft;

    /**
     * The accessors below read and write fields directly, with no validation or conversion.
     */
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

    public void setResumeID(long resumeID) {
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

    public void setPre_taxMonthlyPayMin(double pre_taxMonthlyPayMin) {
        Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
    }

    public double getPre_taxMonthlyPayMax() {
        return Pre_taxMonthlyPayMax;
    }

    public void setPre_taxMonthlyPayMax(double pre_taxMonthlyPayMax) {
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

    public String getDisposeResult() {
        return DisposeResult;
    }

    public void setDisposeResult(String disposeResult) {
        DisposeResult = disposeResult;
    }

    public String getInterview_UserName() {
        return Interview_UserName;
    }

    public void setInterview_UserName(String interview_UserName) {
        Interview_UserName = interview_UserName;
    }

    public String getInterview_UserHeadImgPath() {
        return Interview_UserHeadImgPath;
    }

    public void setInterview_UserHeadImgPath(String interview_UserHeadImgPath) {
        Interview_UserHeadImgPath = interview_UserHeadImgPath;
    }

    public String getInterview_UserPhone() {
        return Interview_UserPhone;
    }

    public void setInterview_UserPhone(String interview_UserPhone) {
        Interview_UserPhone = interview_UserPhone;
    }

    public String getInterview_Date() {
        return Interview_Date;
    }

    public void setInterview_Date(String interview_Date) {
        Interview_Date = interview_Date;
    }

    public String getInterview_Address() {
        return Interview_Address;
    }

    public void setInterview_Address(String interview_Address) {
        Interview_Address = interview_Address;
    }

    public String getInterview_Attention() {
        return Interview_Attention;
    }

    public void setInterview_Attention(String interview_Attention) {
        Interview_Attention = interview_Attention;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getIsUserAffirmOffice() {
        return IsUserAffirmOffice;
    }

    public void setIsUserAffirmOffice(String isUserAffirmOffice) {
        IsUserAffirmOffice = isUserAffirmOffice;
    }

    public String getUserAffirmOffice() {
        return UserAffirmOffice;
    }

    public void setUserAffirmOffice(String userAffirmOffice) {
        UserAffirmOffice = userAffirmOffice;
    }

    public boolean isIsUserEvaluate() {
        return IsUserEvaluate;
    }

    public void setIsUserEvaluate(boolean isUserEvaluate) {
        IsUserEvaluate = isUserEvaluate;
    }

    public String getUserEvaluateDate() {
        return UserEvaluateDate;
    }

    public void setUserEvaluateDate(String userEvaluateDate) {
        UserEvaluateDate = userEvaluateDate;
    }

    public String getFeedbackContent() {
        return FeedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        FeedbackContent = feedbackContent;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this bean; it stays null until a list is set.
     */
    public ArrayList<DisposeTimeShaftBean> getDisposeTimeShaft() {
        return DisposeTimeShaft;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setDisposeTimeShaft(ArrayList<DisposeTimeShaftBean> disposeTimeShaft) {
        DisposeTimeShaft = disposeTimeShaft;
    }

    /**
     * Strings are wrapped in single quotes, so a null string prints as 'null', while numbers and
     * booleans print bare. For ID 7 with no DeliverDate the text starts InterSateBean{ID=7,
     * DeliverDate='null'. The list is appended through ArrayList's toString, which formats each
     * element with its own toString.
     */
    @Override
    public String toString() {
        return "InterSateBean{" +
                "ID=" + ID +
                ", DeliverDate='" + DeliverDate + '\'' +
                ", DeliverUID=" + DeliverUID +
                ", ResumeID=" + ResumeID +
                ", CompanyID=" + CompanyID +
                ", CompanyName='" + CompanyName + '\'' +
                ", CompanyLogoPath='" + CompanyLogoPath + '\'' +
                ", JobID=" + JobID +
                ", JobName='" + JobName + '\'' +
                ", WorkYear=" + WorkYear +
                ", JobEducationName='" + JobEducationName + '\'' +
                ", WorkAddressShowName='" + WorkAddressShowName + '\'' +
                ", Pre_taxMonthlyPayMin=" + Pre_taxMonthlyPayMin +
                ", Pre_taxMonthlyPayMax=" + Pre_taxMonthlyPayMax +
                ", IsRead=" + IsRead +
                ", DisposeState=" + DisposeState +
                ", DisposeDate='" + DisposeDate + '\'' +
                ", DisposeResult='" + DisposeResult + '\'' +
                ", Interview_UserName='" + Interview_UserName + '\'' +
                ", Interview_UserHeadImgPath='" + Interview_UserHeadImgPath + '\'' +
                ", Interview_UserPhone='" + Interview_UserPhone + '\'' +
                ", Interview_Date='" + Interview_Date + '\'' +
                ", Interview_Address='" + Interview_Address + '\'' +
                ", Interview_Attention='" + Interview_Attention + '\'' +
                ", UserName='" + UserName + '\'' +
                ", IsUserAffirmOffice='" + IsUserAffirmOffice + '\'' +
                ", UserAffirmOffice='" + UserAffirmOffice + '\'' +
                ", IsUserEvaluate=" + IsUserEvaluate +
                ", UserEvaluateDate='" + UserEvaluateDate + '\'' +
                ", FeedbackContent='" + FeedbackContent + '\'' +
                ", DisposeTimeShaft=" + DisposeTimeShaft +
                '}';
    }
}
