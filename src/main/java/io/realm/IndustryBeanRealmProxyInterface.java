/*
 * Realm accessor pairs for an industry entry: the integer ID, Chinese, English and abbreviated
 * names, a Domain string, an integer FatherID, an Order number, HiistoryID and a checked flag.
 */
package io.realm;

public interface IndustryBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public String realmGet$ChineseName();

    public void realmSet$ChineseName(String ChineseName);

    public String realmGet$EnglishName();

    public void realmSet$EnglishName(String EnglishName);

    public String realmGet$AbbreviationName();

    public void realmSet$AbbreviationName(String AbbreviationName);

    public String realmGet$Domain();

    public void realmSet$Domain(String Domain);

    public int realmGet$FatherID();

    public void realmSet$FatherID(int FatherID);

    public int realmGet$Order();

    public void realmSet$Order(int Order);

    /**
     * Unlike ID and FatherID, HiistoryID is held as a String.
     */
    public String realmGet$HiistoryID();

    public void realmSet$HiistoryID(String HiistoryID);

    public boolean realmGet$checked();

    public void realmSet$checked(boolean checked);
}
