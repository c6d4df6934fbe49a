/*
 * Holds one hot city entry: its ID, name, a sort key and an isCheck selection flag, all set and
 * read through plain accessors.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

public class HotCityBean implements Serializable {

    private int CityID;  //城市ID
    private String CityName;   //城市名称

    private int OrderByID;

    /**
     * Defaults to false; it is read through isCheck() and written through setCheck(), which drop
     * the is prefix of the field name.
     */
    private boolean isCheck;

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public int getOrderByID() {
        return OrderByID;
    }

    public void setOrderByID(int orderByID) {
        OrderByID = orderByID;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
