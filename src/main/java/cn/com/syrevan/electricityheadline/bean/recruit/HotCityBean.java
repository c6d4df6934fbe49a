/*
 * Holds one hot-city entry as a Realm model that is also Serializable: a numeric ID, a name, a
 * sort position and a check flag. Each public getter and setter forwards to the matching
 * realmGet$/realmSet$ method instead of touching the field. When Realm substitutes its proxy
 * subclass, those overridden accessors read and write the stored row. A plain unmanaged instance
 * just uses the fields declared here.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.HotCityBeanRealmProxyInterface;

import java.io.Serializable;

public class HotCityBean extends RealmObject implements HotCityBeanRealmProxyInterface, Serializable{
    private int CityID;
    /**
     * CityName is the Realm primary key, so the name, not CityID, identifies a row and must be
     * unique among stored cities.
     */
    @PrimaryKey
    private String CityName;
    private int OrderByID;
    /**
     * isCheck carries no ignore annotation, so it is persisted with the other fields rather than
     * kept only in memory.
     */
    private boolean isCheck;

    public HotCityBean() {
        // Realm proxy instances need their state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getCityID() {
        return realmGet$CityID();
    }

    public void setCityID(int cityID) {
        realmSet$CityID(cityID);
    }

    public String getCityName() {
        return realmGet$CityName();
    }

    public void setCityName(String cityName) {
        realmSet$CityName(cityName);
    }

    public int getOrderByID() {
        return realmGet$OrderByID();
    }

    public void setOrderByID(int orderByID) {
        realmSet$OrderByID(orderByID);
    }

    public boolean isCheck() {
        return realmGet$isCheck();
    }

    public void setCheck(boolean check) {
        realmSet$isCheck(check);
    }

    @Override
    public int realmGet$CityID() {
        return CityID;
    }

    @Override
    public String realmGet$CityName() {
        return CityName;
    }

    @Override
    public int realmGet$OrderByID() {
        return OrderByID;
    }

    @Override
    public boolean realmGet$isCheck() {
        return isCheck;
    }

    @Override
    public void realmSet$CityID(int CityID) {
        this.CityID = CityID;
    }

    @Override
    public void realmSet$CityName(String CityName) {
        this.CityName = CityName;
    }

    @Override
    public void realmSet$OrderByID(int OrderByID) {
        this.OrderByID = OrderByID;
    }

    @Override
    public void realmSet$isCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
