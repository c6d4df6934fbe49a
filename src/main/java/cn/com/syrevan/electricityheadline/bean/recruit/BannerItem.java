/*
 * Holds one advertising banner entry as a serializable bean of private fields with plain getters
 * and setters, plus an equals that treats two entries as the same when they point at the same file
 * path, whatever their ID, name or link.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class BannerItem implements Serializable{

	private int ID;//表主键ID
	private String AdName;//广告名称
	private String AdFilePath;//广告路径
	private String AdLinkUrl;//广告链接地址
	private String CompanyID;//发布广告的企业用户编号
	/**
	 * Exposed as isSkipUrl/setSkipUrl, so JavaBeans introspection sees a property named skipUrl.
	 */
	private boolean IsSkipUrl;//是否跳到URL
	private String AdContent;//广告内容
	private int AdFileType;//广告类型
	private int OrderByID;//排序编号
	/**
	 * Start and end dates are kept as raw text; nothing here parses them or checks that the end
	 * follows the start.
	 */
	private String StartDate;
	private String EndDate;
	
	public int getID() {
		return ID;
	}

	public void setID(int id) {
		ID = id;
	}

	public String getAdName() {
		return AdName;
	}

	public void setAdName(String adName) {
		AdName = adName;
	}

	public String getAdFilePath() {
		return AdFilePath;
	}

	public void setAdFilePath(String adFilePath) {
		AdFilePath = adFilePath;
	}

	public String getAdLinkUrl() {
		return AdLinkUrl;
	}

	public void setAdLinkUrl(String adLinkUrl) {
		AdLinkUrl = adLinkUrl;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}

	public boolean isSkipUrl() {
		return IsSkipUrl;
	}

	public void setSkipUrl(boolean isSkipUrl) {
		IsSkipUrl = isSkipUrl;
	}

	public String getAdContent() {
		return AdContent;
	}

	public void setAdContent(String adContent) {
		AdContent = adContent;
	}

	public int getAdFileType() {
		return AdFileType;
	}

	public void setAdFileType(int adFileType) {
		AdFileType = adFileType;
	}

	public int getOrderByID() {
		return OrderByID;
	}

	public void setOrderByID(int orderByID) {
		OrderByID = orderByID;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	@Override
	public boolean equals(Object o) {
		// Only AdFilePath decides equality: two items whose paths are both null are equal, and
		// items with the same path but different IDs are equal too.
		if (o instanceof BannerItem) {
			BannerItem bannerItem = (BannerItem) o;
			return AdFilePath == null ? bannerItem.AdFilePath == null : AdFilePath.equals(bannerItem.AdFilePath);
		}
		// Any other type, or null, reaches Object.equals, which compares identity and so returns
		// false here.
		return super.equals(o);
	}
}
