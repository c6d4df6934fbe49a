/*
 * Typed accessors Realm's proxy implements for SubIndustryBean: ClassID and ClassName as String,
 * IsHotClass as boolean, OrderbyID as int; a type change in the model must be matched here.
 */
package io.realm;

/**
 * Each realmGet$/realmSet$ pair maps one persisted field of SubIndustryBean; the @Ignore'd
 * checked flag has none.
 */
public interface SubIndustryBeanRealmProxyInterface {
    public String realmGet$ClassID();

    public void realmSet$ClassID(String ClassID);

    public String realmGet$ClassName();

    public void realmSet$ClassName(String ClassName);

    public boolean realmGet$IsHotClass();

    public void realmSet$IsHotClass(boolean IsHotClass);

    public int realmGet$OrderbyID();

    public void realmSet$OrderbyID(int OrderbyID);
}
