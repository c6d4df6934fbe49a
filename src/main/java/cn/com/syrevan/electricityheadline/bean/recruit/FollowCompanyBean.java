/*
 * Holds one followed-company entry: four int ids (ID, DeliverID, ReadCompanyID, ResumeID), the
 * company name, logo and link, a lock date as text, two integer rates and a job count. Unlike the
 * other beans in this package, it does not implement Serializable. Java serialization of it, or of
 * any object that holds it, therefore throws NotSerializableException.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * 描述：关注的公司
 */

public class FollowCompanyBean {

    private int ID;
    private String CompanyLogoPath;
    private String CompanyName;
    private int DeliverID;
    private String LockDate;
    /**
     * LockRate and ResponseRate are ints with default 0, unlike the String rate fields of
     * CompanyDetailsBean, so moving values between the two beans needs parsing or formatting.
     */
    private int LockRate;
    private int ReadCompanyID;
    /**
     * Stored as given and not derived from any job list.
     */
    private int RecruitJobCount;
    private int ResponseRate;
    private int ResumeID;
    private String CompanyUrl;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String CompanyLogoPath) {
        this.CompanyLogoPath = CompanyLogoPath;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public int getDeliverID() {
        return DeliverID;
    }

    public void setDeliverID(int DeliverID) {
        this.DeliverID = DeliverID;
    }

    public String getLockDate() {
        return LockDate;
    }

    public void setLockDate(String LockDate) {
        this.LockDate = LockDate;
    }

    public int getLockRate() {
        return LockRate;
    }

    public void setLockRate(int LockRate) {
        this.LockRate = LockRate;
    }

    public int getReadCompanyID() {
        return ReadCompanyID;
    }

    public void setReadCompanyID(int ReadCompanyID) {
        this.ReadCompanyID = ReadCompanyID;
    }

    public int getRecruitJobCount() {
        return RecruitJobCount;
    }

    public void setRecruitJobCount(int RecruitJobCount) {
        this.RecruitJobCount = RecruitJobCount;
    }

    public int getResponseRate() {
        return ResponseRate;
    }

    public void setResponseRate(int ResponseRate) {
        this.ResponseRate = ResponseRate;
    }

    public int getResumeID() {
        return ResumeID;
    }

    public void setResumeID(int ResumeID) {
        this.ResumeID = ResumeID;
    }

    public String getCompanyUrl() {
        return CompanyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        CompanyUrl = companyUrl;
    }
}
