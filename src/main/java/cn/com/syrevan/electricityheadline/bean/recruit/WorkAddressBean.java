/*
 * Holds one named work address with province, city, street text, a latitude and longitude pair and
 * a default flag.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class WorkAddressBean implements Serializable {
    /**
     * Fields are public and the accessors read and write them directly, so either route gives the
     * same effect.
     */
    public String Address;
    public String City;
    /**
     * Coordinates start at 0.0 and are stored without range checks.
     */
    public double Lat;
    public double Lng;
    public String Name;
    public String Province;
    public boolean IsDefault;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public double getLat() {
        return Lat;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public double getLng() {
        return Lng;
    }

    public void setLng(double lng) {
        Lng = lng;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    /**
     * Bean-style naming maps the IsDefault field to isDefault and setDefault.
     */
    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }
}
