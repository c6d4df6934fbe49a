/*
 * Holds one company's detail record: logo, city, industry, scale and nature names, address, web
 * and Html5 URLs, description, an attention flag and a list of ItemJobBean entries. Each setter
 * stores its argument and each getter returns it, with no checks, so fields stay null, 0 or false
 * until set.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members, and any field
 * change breaks reading earlier serialised copies.
 */
public class CompDetailsBean implements Serializable{

    private String CompanyLogoPath;
    private String CompanyCity;
    private int ID;
    private String CompanyWebUrl;
    private String CompanyDescribe;
    private String CompanyIndustry;
    private String AddressDescribe;
    private String CompanyScaleName;
    private String Html5Url;
    private boolean IsAttention;
    private String CompanyNatureName;
    private String CompanyName;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. Serialising
     * this object also serialises the elements, which succeeds only if ItemJobBean is
     * serialisable.
     */
    private ArrayList<ItemJobBean> CompanyListJob;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String CompanyLogoPath) {
        this.CompanyLogoPath = CompanyLogoPath;
    }

    public String getCompanyScaleName() {
        return CompanyScaleName;
    }

    public void setCompanyScaleName(String CompanyScaleName) {
        this.CompanyScaleName = CompanyScaleName;
    }

    public String getCompanyNatureName() {
        return CompanyNatureName;
    }

    public void setCompanyNatureName(String CompanyNatureName) {
        this.CompanyNatureName = CompanyNatureName;
    }

    public String getCompanyIndustry() {
        return CompanyIndustry;
    }

    public void setCompanyIndustry(String CompanyIndustry) {
        this.CompanyIndustry = CompanyIndustry;
    }

    public String getCompanyCity() {
        return CompanyCity;
    }

    public void setCompanyCity(String CompanyCity) {
        this.CompanyCity = CompanyCity;
    }

    public String getAddressDescribe() {
        return AddressDescribe;
    }

    public void setAddressDescribe(String AddressDescribe) {
        this.AddressDescribe = AddressDescribe;
    }

    public String getCompanyWebUrl() {
        return CompanyWebUrl;
    }

    public void setCompanyWebUrl(String CompanyWebUrl) {
        this.CompanyWebUrl = CompanyWebUrl;
    }

    public String getCompanyDescribe() {
        return CompanyDescribe;
    }

    public void setCompanyDescribe(String CompanyDescribe) {
        this.CompanyDescribe = CompanyDescribe;
    }

    public String getHtml5Url() {
        return Html5Url;
    }

    public void setHtml5Url(String Html5Url) {
        this.Html5Url = Html5Url;
    }

    /**
     * The accessor pair isAttention and setAttention exposes the field to bean-property tools as
     * attention, not isAttention.
     */
    public boolean isAttention() {
        return IsAttention;
    }

    public void setAttention(boolean Attention) {
        IsAttention = Attention;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this object.
     */
    public ArrayList<ItemJobBean> getCompanyListJob() {
        return CompanyListJob;
    }

    public void setCompanyListJob(ArrayList<ItemJobBean> CompanyListJob) {
        this.CompanyListJob = CompanyListJob;
    }

}
