/*
 * Holds the full detail record for one job: company profile fields, the job's own fields, contact
 * person fields, an evaluation summary, a work address list and a recommended job list. It nests a
 * JobCompanyEvaluate, an ArrayList of WorkAddressBean and an ArrayList of ItemJobBean. Each is
 * stored and returned by reference, so a change made through a getter's result shows in this
 * object. Accessors do no checks, and unset references stay null. Compared with JobDetailsBean, it
 * adds the company, evaluation, address list, recommendation, rate title, sex, age and recruit
 * count fields.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

public class JobDetailsMsgBean implements Serializable{

	/**
	 * CompanyID 公司ID
	CompanyName	公司名称
	CompanyLogo	公司Logo
	CompanyIndustry	公司行业
	CompanyScaleName	公司规模
	CompanyNatureName	公司性质
	CompanyCity	城市
	CompanyEvaluate 评价汇总
	EvaluateCount 评价数量

	JobID	职位ID
	 IsAttention	是否关注
	 IsDeliver	是否投递（false:未投递；true:已投递）
	IsAllowOnlineDeliver	是否允许投递在线简历
	 ShareWebAddress	分享链接
	JobName	岗位名称
	LockDate	岗位最新锁定时间
	LockRate	岗位投递锁定频率
	LockRateTitle	岗位频率说明
	 ResponseRate	岗位响应率
	ResponseRateTitle	岗位响应率说明
	 PayValue	薪资
	WorkAddressShowName	工作地点
	 JobSex	性别
	 JobAge	年龄
	 WorkYear	工作年限
	JobEducationName	学历
	ShowData_JobLightsopt	亮点
	JobDescribe	职位描述
	 RecruitUserCount	招聘人数
	CompanyAddress	公司地址
	IndustryTypeName	行业
	LinkUserName	用户名
	LinkPost	职位
	LinkHeadImgPath	头像地址,
	MapList	工作地点列表
	JobState	职位状态
	 recommendjob	推荐职位

	 */
	private int CompanyID,EvaluateCount,JobID;
	
	/**
	 * Many text fields are declared in one statement, and count-like values such as
	 * RecruitUserCount and JobAge are among them. Any arithmetic on these needs parsing first.
	 */
	private String CompanyName,CompanyLogo,CompanyIndustry,
	CompanyScaleName,CompanyNatureName,CompanyCity,
	LockDate,LockRateTitle,ResponseRateTitle,
	WorkYear,JobState,CompanyAddress,IndustryTypeName,LinkUserName,LinkPost,LinkHeadImgPath,
	WorkAddressShowName,  JobName,ShareWebAddress,  
	PayValue,ShowData_JobLightsopt,JobEducationName,JobDescribe,JobSex,JobAge,RecruitUserCount;
	
	/**
	 * The rates are ints and their titles above are text. Nothing links a rate to its title, so
	 * each must be set on its own.
	 */
	private int LockRate,ResponseRate;
	/**
	 * All three flags default to false until set.
	 */
	private boolean IsAttention,IsDeliver,IsAllowOnlineDeliver;

	/**
	 * The evaluation summary is null until setCompanyEvaluate runs. EvaluateCount is a separate
	 * int and is not taken from the size of the summary's EvaluateInfo list.
	 */
	private JobCompanyEvaluate CompanyEvaluate ;
	/**
	 * The work address list is stored by reference and is null until set.
	 */
	private ArrayList<WorkAddressBean> MapList;
	/**
	 * Its elements are ItemJobBean instances, the same type used for list rows. The field name is
	 * lowercase, and its accessors are getRecommendjob and setRecommendjob.
	 */
	private ArrayList<ItemJobBean> recommendjob;/*详情页推荐职位*/
	public ArrayList<ItemJobBean> getRecommendjob() {
		return recommendjob;
	}
	public void setRecommendjob(ArrayList<ItemJobBean> recommendjob) {
		this.recommendjob = recommendjob;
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
	public void setAttention(boolean isAttention) {
		IsAttention = isAttention;
	}
	
	/**
	 * This getter keeps the field's Is prefix, giving isIsDeliver and setIsDeliver. JobDetailsBean
	 * reaches the same kind of field through isDeliver and setDeliver instead.
	 */
	public boolean isIsDeliver() {
		return IsDeliver;
	}
	public void setIsDeliver(boolean isDeliver) {
		IsDeliver = isDeliver;
	}
	/**
	 * The getter and setter here have different stems. Under JavaBeans naming,
	 * isAllowOnlineDeliver gives property allowOnlineDeliver, while setIsAllowOnlineDeliver gives
	 * isAllowOnlineDeliver.
	 */
	public boolean isAllowOnlineDeliver() {
		return IsAllowOnlineDeliver;
	}
	public void setIsAllowOnlineDeliver(boolean isAllowOnlineDeliver) {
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
	public String getResponseRateTitle() {
		return ResponseRateTitle;
	}
	public void setResponseRateTitle(String responseRateTitle) {
		ResponseRateTitle = responseRateTitle;
	}
	public String getLockRateTitle() {
		return LockRateTitle;
	}
	public void setLockRateTitle(String lockRateTitle) {
		LockRateTitle = lockRateTitle;
	}

	
	public String getCompanyLogo() {
		return CompanyLogo;
	}
	public void setCompanyLogo(String companyLogo) {
		CompanyLogo = companyLogo;
	}
	public String getCompanyIndustry() {
		return CompanyIndustry;
	}
	public void setCompanyIndustry(String companyIndustry) {
		CompanyIndustry = companyIndustry;
	}
	public String getCompanyScaleName() {
		return CompanyScaleName;
	}
	public void setCompanyScaleName(String companyScaleName) {
		CompanyScaleName = companyScaleName;
	}
	public String getCompanyNatureName() {
		return CompanyNatureName;
	}
	public void setCompanyNatureName(String companyNatureName) {
		CompanyNatureName = companyNatureName;
	}
	public String getCompanyCity() {
		return CompanyCity;
	}
	public void setCompanyCity(String companyCity) {
		CompanyCity = companyCity;
	}
	public JobCompanyEvaluate getCompanyEvaluate() {
		return CompanyEvaluate;
	}
	/**
	 * Stores the given object as is, so later changes to that object show through
	 * getCompanyEvaluate.
	 */
	public void setCompanyEvaluate(JobCompanyEvaluate evaluate) {
		CompanyEvaluate = evaluate;
	}
	/**
	 * Returns the stored count, which nothing here keeps in step with the summary's list.
	 */
	public int getEvaluateCount() {
		return EvaluateCount;
	}
	public void setEvaluateCount(int evaluateCount) {
		EvaluateCount = evaluateCount;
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
	public void setShowData_JobLightsopt(String showData_JobLightsopt) {
		ShowData_JobLightsopt = showData_JobLightsopt;
	}
	public String getJobDescribe() {
		return JobDescribe;
	}
	public void setJobDescribe(String jobDescribe) {
		JobDescribe = jobDescribe;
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
	public String getJobSex() {
		return JobSex;
	}
	public void setJobSex(String jobSex) {
		JobSex = jobSex;
	}
	public String getJobAge() {
		return JobAge;
	}
	public void setJobAge(String jobAge) {
		JobAge = jobAge;
	}
	/**
	 * The recruit count is returned as text, so a caller must parse it before comparing it as a
	 * number.
	 */
	public String getRecruitUserCount() {
		return RecruitUserCount;
	}
	public void setRecruitUserCount(String recruitUserCount) {
		RecruitUserCount = recruitUserCount;
	}
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public ArrayList<WorkAddressBean> getMapList() {
		return MapList;
	}
	public void setMapList(ArrayList<WorkAddressBean> mapList) {
		MapList = mapList;
	}
	

}
