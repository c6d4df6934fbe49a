/*
 * Carries one company entry of a search response as a plain mutable bean; it is neither
 * Serializable nor a Realm model. Each getter returns its field as stored, and nothing validates
 * or derives values, so strings stay null and numbers 0 until their setters run.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

public class SearchResultBean {

    private String IndustryTypeName;

    private String CompanyLogoPath;

    /**
     * Read through isIsChargeCompany(), a name that follows the field's capitalization; the flag
     * is false by default.
     */
    private boolean IsChargeCompany;

    /**
     * Stored as it was set; it is not computed from any job list.
     */
    private int CompanyJobCount;

    private String CityName;

    /**
     * CompanyID is an int here, unlike the String CompanyID in RecruitNewsBean, so values passing
     * between the two need conversion.
     */
    private int CompanyID;

    private String CompanyName;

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

    public boolean isIsChargeCompany() {
        return IsChargeCompany;
    }

    public void setIsChargeCompany(boolean isChargeCompany) {
        IsChargeCompany = isChargeCompany;
    }
}
