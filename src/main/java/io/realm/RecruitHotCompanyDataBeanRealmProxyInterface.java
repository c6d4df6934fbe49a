package io.realm;

/**
 * Realm accessor pairs for a hot company: the integer ID, CompanyName, CompanyLogoPath,
 * CompanyMainUrl, an IsH5 flag and a tag.
 */
public interface RecruitHotCompanyDataBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public String realmGet$CompanyName();

    public void realmSet$CompanyName(String CompanyName);

    public String realmGet$CompanyLogoPath();

    public void realmSet$CompanyLogoPath(String CompanyLogoPath);

    /**
     * CompanyID is held apart from ID, and both are int.
     */
    public int realmGet$CompanyID();

    public void realmSet$CompanyID(int CompanyID);

    public String realmGet$CompanyMainUrl();

    public void realmSet$CompanyMainUrl(String CompanyMainUrl);

    public boolean realmGet$IsH5();

    public void realmSet$IsH5(boolean IsH5);

    public String realmGet$tag();

    public void realmSet$tag(String tag);
}
