package io.realm;

/**
 * Realm accessor pairs for a recruitment ad: ID, AdName, AdLinkUrl, AdFileType, CompanyID,
 * OrderByID, IsSkipUrl, AdFilePath and tag.
 */
public interface RecruitADClassDataBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public String realmGet$AdName();

    public void realmSet$AdName(String AdName);

    public String realmGet$AdLinkUrl();

    public void realmSet$AdLinkUrl(String AdLinkUrl);

    public int realmGet$AdFileType();

    public void realmSet$AdFileType(int AdFileType);

    public int realmGet$CompanyID();

    public void realmSet$CompanyID(int CompanyID);

    public int realmGet$OrderByID();

    public void realmSet$OrderByID(int OrderByID);

    /**
     * IsSkipUrl is the only boolean here, and AdLinkUrl and AdFilePath are separate strings.
     */
    public boolean realmGet$IsSkipUrl();

    public void realmSet$IsSkipUrl(boolean IsSkipUrl);

    public String realmGet$AdFilePath();

    public void realmSet$AdFilePath(String AdFilePath);

    public String realmGet$tag();

    public void realmSet$tag(String tag);
}
