package io.realm;

/**
 * Realm accessor pairs for a hot job keyword: ID, KeyWordName, the OperationWeight and AutoWeight
 * integers, SkipUrl, tag and IndustryTypeID.
 */
public interface RecruitHotJobDataBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public String realmGet$KeyWordName();

    public void realmSet$KeyWordName(String KeyWordName);

    public int realmGet$OperationWeight();

    public void realmSet$OperationWeight(int OperationWeight);

    public int realmGet$AutoWeight();

    public void realmSet$AutoWeight(int AutoWeight);

    public String realmGet$SkipUrl();

    public void realmSet$SkipUrl(String SkipUrl);

    public String realmGet$tag();

    public void realmSet$tag(String tag);

    /**
     * IndustryTypeID is a String, while ID is an int.
     */
    public String realmGet$IndustryTypeID();

    public void realmSet$IndustryTypeID(String IndustryTypeID);
}
