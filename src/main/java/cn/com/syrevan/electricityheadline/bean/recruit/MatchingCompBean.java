/*
 * Holds one recommended company from a résumé match, as kept in MatchingBean's CompanyList. It
 * carries name, city, logo path, industry, job and interview counts, a web address, and charge and
 * attention flags. Accessors store and return values with no checks.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * 简历匹配推荐公司列表
 *
 */
public class MatchingCompBean implements Serializable {
	/**
	 * CityName	城市名称
	CompanyID	公司编号
	CompanyJobCount	公司职位数量
	CompanyLogoPath	公司Logo
	CompanyName	公司名称
	IndustryTypeName	公司所属行业名称
	IsChargeCompany	是否是招聘公司
	InterviewCount	邀请面试人数

	 */
	private String CityName,CompanyLogoPath,CompanyName,IndustryTypeName,InterviewCount,PCCompanyUrl;
	/**
	 * The job count is an int, but InterviewCount above is text, so the two need different
	 * handling when compared or summed.
	 */
	private int CompanyJobCount;
	/**
	 * CompanyID is a long here, wider than the int CompanyID in the job beans. Narrowing it to int
	 * would change any value above Integer.MAX_VALUE.
	 */
	private long CompanyID;
	/**
	 * Both flags default to false. Their accessors drop the Is prefix, as isChargeCompany with
	 * setChargeCompany and isAttention with setAttention.
	 */
	private boolean IsChargeCompany,IsAttention;

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public long getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(long companyID) {
		CompanyID = companyID;
	}

	public int getCompanyJobCount() {
		return CompanyJobCount;
	}

	public void setCompanyJobCount(int companyJobCount) {
		CompanyJobCount = companyJobCount;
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

	public String getIndustryTypeName() {
		return IndustryTypeName;
	}

	public void setIndustryTypeName(String industryTypeName) {
		IndustryTypeName = industryTypeName;
	}

	public boolean isChargeCompany() {
		return IsChargeCompany;
	}

	public void setChargeCompany(boolean isChargeCompany) {
		IsChargeCompany = isChargeCompany;
	}
	public String getInterviewCount() {
		return InterviewCount;
	}

	public void setInterviewCount(String interviewCount) {
		InterviewCount = interviewCount;
	}

	public boolean isAttention() {
		return IsAttention;
	}

	public void setAttention(boolean isAttention) {
		IsAttention = isAttention;
	}

	public String getPCCompanyUrl() {
		return PCCompanyUrl;
	}

	public void setPCCompanyUrl(String pcCompanyUrl) {
		PCCompanyUrl = pcCompanyUrl;
	}


}
