package cn.com.syrevan.electricityheadline.bean;

import cn.com.syrevan.electricityheadline.views.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A city of the GetAreas list ({city}), indexed A–Z by its name on the city picker.
 */
public class CityBean extends BaseIndexPinyinBean {

    private String city;

    public String getCity() {
        return city;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
