/*
 * Holds the full detail view of one job: identity, pay and location text, description and
 * highlights, contact person details, the share address, and flags for attention, delivery and
 * whether online delivery is allowed. All members are direct accessors with no parsing or checks,
 * so unset ints read 0, booleans false and Strings null.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

// 职位详情Bean
public class JobDetailsBean implements Serializable {
    /**
     * CompanyID and JobID are int here, matching the int IDs of ItemJobBean rather than its long
     * CSCD IDs.
     */
    private int CompanyID; //	CompanyID	Int
    /**
     * LockRate and ResponseRate are plain ints with no range enforced here.
     */
    private int LockRate; //	LockRate	Int	锁定率
    private int ResponseRate; //	ResponseRate	Int	投递率
    /**
     * Stored as an unparsed string; no date format is enforced.
     */
    private String LockDate; //	LockDate	string	锁定日期
    /**
     * The three flags drop the Is prefix in their accessors: isAttention()/setAttention(),
     * isDeliver()/setDeliver() and isAllowOnlineDeliver()/setAllowOnlineDeliver(); all default to
     * false.
     */
    private boolean IsAttention; //	IsAttention	bool	是否关注

    private boolean IsDeliver; //	IsDeliver	bool	是否投递
    /**
     * Held independently of IsDeliver; setting one does not change the other.
     */
    private boolean IsAllowOnlineDeliver; //	IsAllowOnlineDeliver	bool	是否允许在线申请

    /**
     * Kept as plain text; nothing here checks that it is a well-formed address before it is
     * returned.
     */
    private String ShareWebAddress; //	ShareWebAddress	string	查看详情分享地址（供H5妆点分享）
    private int JobID; //	JobID	int	职位ID
    private String JobName; //	JobName	string	职位名称
    private String PayValue; //	PayValue	string	最终薪资（"6-10K"）
    /**
     * WorkAddressShowName and CompanyAddress are separate strings, so the shown work place and the
     * company address can differ.
     */
    private String WorkAddressShowName; //	WorkAddressShowName	string	地点最终显示
    private String CompanyAddress; //	CompanyAddress	string	公司详细地址
    /**
     * A String here, unlike the int WorkYear of ItemJobBean, so copying between the two beans
     * needs a conversion.
     */
    private String WorkYear; //	WorkYear	string	工作年限名称
    private String JobEducationName; //	JobEducationName	string	职位最低学历全称
    /**
     * Highlights arrive as one string; this bean does not split them into separate items.
     */
    private String ShowData_JobLightsopt; //	ShowData_JobLightsopt	string	职位亮点
    /**
     * Stored exactly as given; any line breaks or markup in the description pass through
     * unchanged.
     */
    private String JobDescribe; //	JobDescribe	string	职位描述
    private String IndustryTypeName; //	IndustryTypeName	string	所属行业全称（商业服务相关）

    /**
     * The three contact fields are independent strings; any of them may be null while the others
     * are set.
     */
    private String LinkUserName; //	LinkUserName	string	联系人名称
    private String LinkPost; //	LinkPost	string	联系人职位
    /**
     * A path string only; the bean loads nothing from it.
     */
    private String LinkHeadImgPath; //	LinkHeadImgPath	string	联系人头像地址

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        CompanyID = companyID;
    }

    public int getLockRate() {
        return LockRate;
    }

    public void setLockRate(int lockRate) {
        LockRate = lockRate;
    }

    public int getResponseRate() {
        return ResponseRate;
    }

    public void setResponseRate(int responseRate) {
        ResponseRate = responseRate;
    }

    public String getLockDate() {
        return LockDate;
    }

    public void setLockDate(String lockDate) {
        LockDate = lockDate;
    }

    public boolean isAttention() {
        return IsAttention;
    }

    public void setAttention(boolean attention) {
        IsAttention = attention;
    }

    public boolean isDeliver() {
        return IsDeliver;
    }

    public void setDeliver(boolean deliver) {
        IsDeliver = deliver;
    }

    public boolean isAllowOnlineDeliver() {
        return IsAllowOnlineDeliver;
    }

    public void setAllowOnlineDeliver(boolean allowOnlineDeliver) {
        IsAllowOnlineDeliver = allowOnlineDeliver;
    }

    public String getShareWebAddress() {
        return ShareWebAddress;
    }

    public void setShareWebAddress(String shareWebAddress) {
        ShareWebAddress = shareWebAddress;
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

    public String getPayValue() {
        return PayValue;
    }

    public void setPayValue(String payValue) {
        PayValue = payValue;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public void setWorkAddressShowName(String workAddressShowName) {
        WorkAddressShowName = workAddressShowName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(String workYear) {
        WorkYear = workYear;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public void setJobEducationName(String jobEducationName) {
        JobEducationName = jobEducationName;
    }

    public String getShowData_JobLightsopt() {
        return ShowData_JobLightsopt;
    }

    public void setShowData_JobLightsopt(String show_data_JobLightsopt) {
        ShowData_JobLightsopt = show_data_JobLightsopt;
    }

    public String getJobDescribe() {
        return JobDescribe;
    }

    public void setJobDescribe(String jobDescribe) {
        JobDescribe = jobDescribe;
    }

    public String getIndustryTypeName() {
        return IndustryTypeName;
    }

    public void setIndustryTypeName(String industryTypeName) {
        IndustryTypeName = industryTypeName;
    }

    public String getLinkUserName() {
        return LinkUserName;
    }

    public void setLinkUserName(String linkUserName) {
        LinkUserName = linkUserName;
    }

    public String getLinkPost() {
        return LinkPost;
    }

    public void setLinkPost(String linkPost) {
        LinkPost = linkPost;
    }

    public String getLinkHeadImgPath() {
        return LinkHeadImgPath;
    }

    public void setLinkHeadImgPath(String linkHeadImgPath) {
        LinkHeadImgPath = linkHeadImgPath;
    }
}
