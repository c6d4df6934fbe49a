/*
 * Holds the details of one job: IDs, rates, flags for attention, delivery and online delivery, a
 * share address, and text fields for the job, the company and the contact person. It is a
 * Serializable holder whose accessors store and return values unchanged. Its fields are a subset
 * of those in JobDetailsMsgBean, but some accessor names differ between the two, such as
 * setDeliver here against setIsDeliver there.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * 职位详情信息模型
 * 
 */
public class JobDetailsBean implements Serializable{
	/**
	 * Both IDs are ints that read 0 until set.
	 */
	private int CompanyID,JobID;
	private int LockRate,ResponseRate;
	/**
	 * WorkYear is text here, unlike the int WorkYear in ItemJobBean, so a value moved between the
	 * two must be converted.
	 */
	private String LockDate,WorkYear;
	/**
	 * All three flags default to false, so an unfilled bean reports no attention, no delivery and
	 * no online delivery.
	 */
	private boolean IsAttention,IsDeliver,IsAllowOnlineDeliver;
	private String ShareWebAddress;/*分享页面地址*/
	/**
	 * Twelve text fields are declared in one statement, and each stays null until its setter runs.
	 */
	private String JobName,WorkAddressShowName,JobEducationName,ShowData_JobLightsopt,PayValue,JobDescribe,
	CompanyAddress,IndustryTypeName,LinkUserName,LinkPost,LinkHeadImgPath,JobState;
	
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
	/**
	 * The boolean accessors drop the field's Is prefix: isAttention and setAttention work on
	 * IsAttention, and the two delivery flags follow the same pattern.
	 */
	public boolean isAttention() {
		return IsAttention;
	}
	public void setAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	public boolean isDeliver() {
		return IsDeliver;
	}
	public void setDeliver(boolean isDeliver) {
		IsDeliver = isDeliver;
	}
	public boolean isAllowOnlineDeliver() {
		return IsAllowOnlineDeliver;
	}
	public void setAllowOnlineDeliver(boolean isAllowOnlineDeliver) {
		IsAllowOnlineDeliver = isAllowOnlineDeliver;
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
	
	/**
	 * Returns the work-year value as text, not as a number.
	 */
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
	public void setShowData_JobLightsopt(String showData_JobLightsopt) {
		ShowData_JobLightsopt = showData_JobLightsopt;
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
	public String getJobState() {
		return JobState;
	}
	public void setJobState(String jobState) {
		JobState = jobState;
	}
	
}
