/*
 * Company detail record holding identity, logo, scale, nature, industry, city, address, website,
 * description and an HTML5 page URL, together with an attention flag and the company's list of
 * RecruitJobBean openings. Every field is a plain property with one getter and one setter, and
 * none is validated or derived from another. Being Serializable, the whole record including the
 * job list can be written out with Java serialization, which requires RecruitJobBean to be
 * serializable too.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

public class RecruitCompanyInfoBean implements Serializable {

    private int ID;
    private String CompanyName;
    private String CompanyLogoPath;
    private String CompanyScaleName;//公司规模
    private String CompanyNatureName;//公司性质
    private String CompanyIndustry;//公司行业
    /**
     * City and address are separate free-text strings; nothing here joins or parses them.
     */
    private String CompanyCity;
    private String AddressDescribe;
    private String CompanyWebUrl;
    private String CompanyDescribe;
    /**
     * Html5Url is stored beside CompanyWebUrl as an independent string; neither is derived from
     * the other.
     */
    private String Html5Url;

    private boolean IsAttention;
    private ArrayList<RecruitJobBean> CompanyListJob;//招聘职位列表

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String companyLogoPath) {
        CompanyLogoPath = companyLogoPath;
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

    public String getCompanyIndustry() {
        return CompanyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
        CompanyIndustry = companyIndustry;
    }

    public String getCompanyCity() {
        return CompanyCity;
    }

    public void setCompanyCity(String companyCity) {
        CompanyCity = companyCity;
    }

    public String getAddressDescribe() {
        return AddressDescribe;
    }

    public void setAddressDescribe(String addressDescribe) {
        AddressDescribe = addressDescribe;
    }

    public String getCompanyWebUrl() {
        return CompanyWebUrl;
    }

    public void setCompanyWebUrl(String companyWebUrl) {
        CompanyWebUrl = companyWebUrl;
    }

    public String getCompanyDescribe() {
        return CompanyDescribe;
    }

    public void setCompanyDescribe(String companyDescribe) {
        CompanyDescribe = companyDescribe;
    }

    public String getHtml5Url() {
        return Html5Url;
    }

    public void setHtml5Url(String html5Url) {
        Html5Url = html5Url;
    }

    /**
     * The boolean accessors drop the Is prefix: isAttention reads and setAttention writes
     * IsAttention, which is false until set.
     */
    public boolean isAttention() {
        return IsAttention;
    }

    public void setAttention(boolean attention) {
        IsAttention = attention;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean; it is
     * null until setCompanyListJob runs.
     */
    public ArrayList<RecruitJobBean> getCompanyListJob() {
        return CompanyListJob;
    }

    public void setCompanyListJob(ArrayList<RecruitJobBean> companyListJob) {
        CompanyListJob = companyListJob;
    }

}
