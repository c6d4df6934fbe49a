/*
 * Typed accessors Realm's proxy implements for CityBean: both ids as int, both names as String; a
 * type change in the model must be matched here.
 */
package io.realm;

/**
 * Each realmGet$/realmSet$ pair maps one persisted field of CityBean; names must match the model.
 */
public interface CityBeanRealmProxyInterface {
    public int realmGet$ID();

    public void realmSet$ID(int ID);

    public int realmGet$ParentId();

    public void realmSet$ParentId(int ParentId);

    public String realmGet$Name();

    public void realmSet$Name(String Name);

    public String realmGet$ParentName();

    public void realmSet$ParentName(String ParentName);
}
