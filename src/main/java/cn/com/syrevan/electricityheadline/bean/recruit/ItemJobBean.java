/*
 * Holds one job posting as a list row: company, department, pay, location, rate and date fields,
 * plus a read mark, a delivered flag and a data type. Every field is private and is reached only
 * through a getter and setter pair that stores or returns the value with no checks or conversion.
 * Unset Strings therefore read as null, ints as 0 and booleans as false. The class implements
 * Serializable, and JobDetailsMsgBean keeps a list of these as its recommended jobs.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * 单个职位信息模型
 */
public class ItemJobBean implements Serializable {
	/**
	 * CompanyID 公司ID
	 * CompanyIndustry	公司行业
	 * CompanyLogoPath	公司Logo全路径
	 * CompanyName	公司名称
	 * CompanyNatureName	公司性质
	 * CompanyScale	公司规模
	 * DeparmentID	部门ID
	 * DeparmentName	部门名称
	 * Isshipping	是否在简历投递时间范围内
	 * JobEducationName	学历
	 * JobID	职位ID
	 * JobIndustryName	职位行业
	 * JobName	职位名称
	 * LockDate	最新锁定行为时间
	 * LockRate	锁定、响应比率
	 * NewestRefreshDate	最新刷新时间
	 * PayValue	薪资
	 * ResponseRate	响应率
	 * WorkAddressShowName	工作地点
	 * WorkYearName	工作年限
	 */
	
	private int CompanyID,WorkYear;
	/**
	 * The two address IDs are separate ints that read 0 until set, and they have no tie to the
	 * WorkAddressShowName text.
	 */
	private int WorkAddressID2;
	private  int WorkAddressID1;
	private int EvaluateCount;
	private boolean IsDeliver;//已投递
	/**
	 * Defaults to 0 and is only stored and returned here; what each value selects is decided
	 * outside this class.
	 */
	private int dataType=0;
	

	
	/**
	 * Monthly pay is kept as text, while the filter bounds further down are doubles; nothing in
	 * this class derives one from the other.
	 */
	private String Pre_taxMonthlyPay;//月薪
	private String RealHeadPath;
	private String LinkUserName;
	private String IssueDate;
	private String CompanyScale;
	
	
	private String JobName;
	private int JobID;
	/**
	 * The array is stored and returned by reference, so any holder sees changes made to its
	 * elements through either accessor.
	 */
	private String[] Correlationlable;
	
	/**
	 * This flag is read with isshipping and written with setIsshipping, and both names differ in
	 * case from the field.
	 */
	private boolean Isshipping;
	private String WorkAddressShowName;
	
	private String WorkYearName;
	
	/**
	 * Defaults to false, so monthly pay reads as hidden until setShowMonthlyPay(true) runs.
	 */
	private boolean isShowMonthlyPay;//是否显示月薪
	private String JobIndustryName;
	
	private String NewestRefreshDate;
	/**
	 * Both rates are whole ints here, the same as in JobDetailsBean and JobDetailsMsgBean, so a
	 * fraction sent for either rate cannot be held.
	 */
	private int LockRate;
	private String PayValue;
	private String CompanyIndustry;
	private String CompanyName;
	private String DeparmentName;
	private int ResponseRate;
	private String JobEducationName;
	private String CompanyNatureName;
	private String CompanyLogoPath;
	private int DeparmentID;
	private String LockDate;
	/**
	 * Both bounds are doubles, but their setters take int. The int is widened on store, so 8000
	 * comes back as 8000.0.
	 */
	private double Pre_taxMonthlyPayMin;//筛选条件最小值
	private double Pre_taxMonthlyPayMax;//筛选条件最大值
	
	private boolean isRead=false;//已读标记
	
	public int getEvaluateCount() {
		return EvaluateCount;
	}
	public void setEvaluateCount(int evaluateCount) {
		EvaluateCount = evaluateCount;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getRealHeadPath() {
		return RealHeadPath;
	}
	public void setRealHeadPath(String realHeadPath) {
		RealHeadPath = realHeadPath;
	}
	public String getLinkUserName() {
		return LinkUserName;
	}
	public void setLinkUserName(String linkUserName) {
		LinkUserName = linkUserName;
	}
	/**
	 * Returns the stored array itself, or null when no array was set.
	 */
	public String[] getCorrelationlable() {
		return Correlationlable;
	}
	public void setCorrelationlable(String[] correlationlable) {
		Correlationlable = correlationlable;
	}

	public int getCompanyID() {
		return CompanyID;
	}
	public void setCompanyID(int companyID) {
		CompanyID = companyID;
	}
	public String getCompanyIndustry() {
		return CompanyIndustry;
	}
	public void setCompanyIndustry(String companyIndustry) {
		CompanyIndustry = companyIndustry;
	}
	public String getCompanyLogoPath() {
		return CompanyLogoPath;
	}
	public void setCompanyLogoPath(String companyLogoPath) {
		CompanyLogoPath = companyLogoPath;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCompanyNatureName() {
		return CompanyNatureName;
	}
	public void setCompanyNatureName(String companyNatureName) {
		CompanyNatureName = companyNatureName;
	}
	public String getCompanyScale() {
		return CompanyScale;
	}
	public void setCompanyScale(String companyScale) {
		CompanyScale = companyScale;
	}
	public int getDeparmentID() {
		return DeparmentID;
	}
	public void setDeparmentID(int deparmentID) {
		DeparmentID = deparmentID;
	}
	public String getDeparmentName() {
		return DeparmentName;
	}
	public void setDeparmentName(String deparmentName) {
		DeparmentName = deparmentName;
	}
	/**
	 * This getter keeps the field's lowercase stem, so callers must use isshipping and
	 * setIsshipping and not an isIsshipping form.
	 */
	public boolean isshipping() {
		return Isshipping;
	}
	public void setIsshipping(boolean isshipping) {
		Isshipping = isshipping;
	}
	public String getJobEducationName() {
		return JobEducationName;
	}
	public void setJobEducationName(String jobEducationName) {
		JobEducationName = jobEducationName;
	}
	public int getJobID() {
		return JobID;
	}
	public void setJobID(int jobID) {
		JobID = jobID;
	}
	public String getJobIndustryName() {
		return JobIndustryName;
	}
	public void setJobIndustryName(String jobIndustryName) {
		JobIndustryName = jobIndustryName;
	}
	public String getJobName() {
		return JobName;
	}
	public void setJobName(String jobName) {
		JobName = jobName;
	}
	public String getLockDate() {
		return LockDate;
	}
	public void setLockDate(String lockDate) {
		LockDate = lockDate;
	}
	public int getLockRate() {
		return LockRate;
	}
	public void setLockRate(int lockRate) {
		LockRate = lockRate;
	}
	public String getNewestRefreshDate() {
		return NewestRefreshDate;
	}
	public void setNewestRefreshDate(String newestRefreshDate) {
		NewestRefreshDate = newestRefreshDate;
	}
	public String getPayValue() {
		return PayValue;
	}
	public void setPayValue(String payValue) {
		PayValue = payValue;
	}
	public int getResponseRate() {
		return ResponseRate;
	}
	public void setResponseRate(int responseRate) {
		ResponseRate = responseRate;
	}
	public String getWorkAddressShowName() {
		return WorkAddressShowName;
	}
	public void setWorkAddressShowName(String workAddressShowName) {
		WorkAddressShowName = workAddressShowName;
	}
	public String getWorkYearName() {
		return WorkYearName;
	}
	public void setWorkYearName(String workYearName) {
		WorkYearName = workYearName;
	}
	public boolean isShowMonthlyPay() {
		return isShowMonthlyPay;
	}
	public void setShowMonthlyPay(boolean isShowMonthlyPay) {
		this.isShowMonthlyPay = isShowMonthlyPay;
	}
	public double getPre_taxMonthlyPayMin() {
		return Pre_taxMonthlyPayMin;
	}
	/**
	 * An int parameter feeds a double field: a caller holding 7500.5 has to cast first, which
	 * stores 7500.0. Nothing checks this value against the maximum.
	 */
	public void setPre_taxMonthlyPayMin(int pre_taxMonthlyPayMin) {
		Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
	}
	public double getPre_taxMonthlyPayMax() {
		return Pre_taxMonthlyPayMax;
	}
	/**
	 * The maximum widens from int the same way as the minimum, and nothing checks that it is not
	 * below the minimum.
	 */
	public void setPre_taxMonthlyPayMax(int pre_taxMonthlyPayMax) {
		Pre_taxMonthlyPayMax = pre_taxMonthlyPayMax;
	}
	public String getPre_taxMonthlyPay() {
		return Pre_taxMonthlyPay;
	}
	public void setPre_taxMonthlyPay(String pre_taxMonthlyPay) {
		Pre_taxMonthlyPay = pre_taxMonthlyPay;
	}
	public int getWorkAddressID1() {
		return WorkAddressID1;
	}
	public void setWorkAddressID1(int workAddressID1) {
		WorkAddressID1 = workAddressID1;
	}
	public int getWorkAddressID2() {
		return WorkAddressID2;
	}
	public void setWorkAddressID2(int workAddressID2) {
		WorkAddressID2 = workAddressID2;
	}
	/**
	 * WorkYear is an int here, next to the text WorkYearName. In the two detail beans WorkYear is
	 * text, so copying it across needs a conversion.
	 */
	public int getWorkYear() {
		return WorkYear;
	}
	public void setWorkYear(int workYear) {
		WorkYear = workYear;
	}
	public String getIssueDate() {
		return IssueDate;
	}
	public void setIssueDate(String issueDate) {
		IssueDate = issueDate;
	}
	/**
	 * Reads IsDeliver, which is false until setDeliver(true) runs.
	 */
	public boolean isDeliver() {
		return IsDeliver;
	}
	public void setDeliver(boolean isDeliver) {
		IsDeliver = isDeliver;
	}
	public int getDataType() {
		return dataType;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	
}
