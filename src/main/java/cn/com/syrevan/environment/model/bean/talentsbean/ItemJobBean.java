/*
 * Carries one job list entry: company and job identity in two ID forms, display strings for pay,
 * place, experience and dates, lock and response rates, and pre-tax monthly pay bounds with a show
 * flag. Every member is a direct accessor; nothing is parsed, computed or checked, so int fields
 * start at 0, booleans at false and Strings at null until set.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

// 职位列表的列表项 职位Bean，用于获取职位列表的。
public class ItemJobBean implements Serializable{

	/**
	 * The CSCD IDs are long while CompanyID and JobID are int; the two pairs are stored
	 * independently and neither is derived from the other here.
	 */
	private long CSCD_CompanyID;//		CSCD_CompanyID	long	CSCD加密后公司ID
	private long CSCD_JobID;//		CSCD_JobID	long	CSCD加密后职位ID

	private int CompanyID; //;	CompanyID	int	公司ID
	private String CompanyIndustry; //;	CompanyIndustry	string	公司行业（如房产、互联网）
	private String CompanyLogoPath; //;	CompanyLogoPath	string	公司LOGO地址
	private String CompanyName; //;	CompanyName	string	公司名称
	private String CompanyNatureName; //;	CompanyNatureName	string	公司性质名称
	private String CompanyScale; //;	CompanyScale	stirng	公司规模
	/**
	 * DeparmentID and DeparmentName keep this spelling in their accessor names too, while the
	 * setter parameters are spelled departmentID and departmentName.
	 */
	private int DeparmentID; //;	DeparmentID	int
	private String DeparmentName; //;	DeparmentName	stirng
	/**
	 * Read through isshipping(), all lower case after is, and written through setIsshipping().
	 */
	private boolean Isshipping; //;	Isshipping	bool	是否其他地区可投
	private String JobEducationName; //;	JobEducationName	string	职位最低学历全称
	private int JobID; //;	JobID	int	职位ID
	private String JobIndustryName; //;	JobIndustryName	string	职位最新行业名称
	private String JobName; //;	JobName	stirng	职位名称
	/**
	 * LockDate, NewestRefreshDate and IssueDate are plain strings; no date parsing or format check
	 * happens, so a malformed value is stored and returned unchanged.
	 */
	private String LockDate; //;	LockDate	string	锁定日期
	/**
	 * LockRate and ResponseRate are plain ints with no range check; any bounds come from whoever
	 * sets them.
	 */
	private int LockRate; //;	LockRate	int	锁定率
	private String NewestRefreshDate; //	NewestRefreshDate	string	更新时间（yyyy-MM-dd）
	private int OrderByID; //;	OrderByID	int	排序ID
	/**
	 * Free text such as the sample in its comment, so it cannot be compared numerically without
	 * parsing.
	 */
	private String PayValue; //;	PayValue	string	最终薪资（"6-10K"）
	private int ResponseRate; //;	ResponseRate	int	投递率
	private String WorkAddressShowName; //;	WorkAddressShowName	string	工作地点（工作地点+工作区+…）
	private String WorkYearName; //;	WorkYearName	string	工作年限名称（"1-3年"）

	/**
	 * Defaults to false until setShowMonthlyPay(true) is called; its accessors are
	 * isShowMonthlyPay() and setShowMonthlyPay().
	 */
	private boolean isShowMonthlyPay;//是否显示税前月薪的标志 true 显示   false 不显示
	/**
	 * Both bounds default to 0.0 until set, so an entry whose bounds were never set reads as a 0
	 * to 0 range.
	 */
	private double Pre_taxMonthlyPayMin;
	private double Pre_taxMonthlyPayMax;

	/**
	 * Two separate work address IDs sit beside the combined WorkAddressShowName text; nothing here
	 * keeps them consistent with it.
	 */
	private int WorkAddressID1;
	private int WorkAddressID2;
	/**
	 * Stored as an int here, whereas JobDetailsBean keeps WorkYear as a String, so values do not
	 * move between the two beans without conversion.
	 */
	private int WorkYear;
	/**
	 * A text form of pre-tax monthly pay kept apart from the numeric min and max; it is not built
	 * from them.
	 */
	private String Pre_taxMonthlyPay;


	private String IssueDate;//更新时间[分享时候用]


	public long getCSCD_CompanyID() {
		return CSCD_CompanyID;
	}

	public void setCSCD_CompanyID(long CSCD_CompanyID) {
		this.CSCD_CompanyID = CSCD_CompanyID;
	}

	public long getCSCD_JobID() {
		return CSCD_JobID;
	}

	public void setCSCD_JobID(long CSCD_JobID) {
		this.CSCD_JobID = CSCD_JobID;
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

	public void setDeparmentID(int departmentID) {
		DeparmentID = departmentID;
	}

	public String getDeparmentName() {
		return DeparmentName;
	}

	public void setDeparmentName(String departmentName) {
		DeparmentName = departmentName;
	}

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

	public int getOrderByID() {
		return OrderByID;
	}

	public void setOrderByID(int orderByID) {
		OrderByID = orderByID;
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

	public void setShowMonthlyPay(boolean showMonthlyPay) {
		isShowMonthlyPay = showMonthlyPay;
	}

	public double getPre_taxMonthlyPayMin() {
		return Pre_taxMonthlyPayMin;
	}

	/**
	 * Takes an int that Java widens to the double field, e.g. 6000 is later returned as 6000.0;
	 * setPre_taxMonthlyPayMax works the same way.
	 */
	public void setPre_taxMonthlyPayMin(int pre_taxMonthlyPayMin) {
		Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
	}

	public double getPre_taxMonthlyPayMax() {
		return Pre_taxMonthlyPayMax;
	}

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
}
