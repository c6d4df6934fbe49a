/*
 * Realm accessor pairs for a hot city record: the integer CityID, CityName, an OrderByID integer
 * and a boolean isCheck flag. Each is read with realmGet$ and written with realmSet$.
 */
package io.realm;

public interface HotCityBeanRealmProxyInterface {
    public int realmGet$CityID();

    public void realmSet$CityID(int CityID);

    public String realmGet$CityName();

    public void realmSet$CityName(String CityName);

    public int realmGet$OrderByID();

    public void realmSet$OrderByID(int OrderByID);

    public boolean realmGet$isCheck();

    public void realmSet$isCheck(boolean isCheck);
}
