/*
 * Describes one company within a matching result, as held in the CompanyList of MatchingBean: its
 * ID, name, logo path, city, industry type name, job count and an untyped extension slot, all set
 * and read through plain accessors.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

public class MatchingCompBean implements Serializable {
	
	/**
	 * Typed as Object, so it can hold any value and callers must cast when reading it; it may be
	 * null.
	 */
	private Object ExtensionData;  // 私有扩展数据Data null
	private String CityName; //城市名
	private int CompanyID;   //公司ID
	/**
	 * A stored count, not computed from any job list in this bean.
	 */
	private int CompanyJobCount; // 公司职位数字
	private String CompanyLogoPath;  // 公司logo地址
	private String CompanyName; //公司名称
	private String IndustryTypeName; // 行业类别

	public Object getExtensionData() {
		return ExtensionData;
	}

	public void setExtensionData(Object extensionData) {
		ExtensionData = extensionData;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public int getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(int companyID) {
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
}
