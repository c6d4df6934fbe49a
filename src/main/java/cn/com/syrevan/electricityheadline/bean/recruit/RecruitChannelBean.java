/*
 * Holds one function or industry option from the job-search filter data and converts it into the
 * display types used by the filter lists. toAreaChannelBean, toIndustryItemBean and
 * toSubIndustryBean take their id from ID and their title from Name, while toIndustryChannelBean
 * uses ClassID and ClassName instead, so which fields must be filled depends on the converter
 * called.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import cn.com.syrevan.electricityheadline.bean.ChannelBean;

import java.io.Serializable;

/**
 * 职位搜索模块的职能和行业筛选的实体类
 */
public class RecruitChannelBean implements Serializable {

    /**
     * ID : 160
     * Name : 经营管理
     * ClassName :
     * ClassID:
     */

    private int ID;
    private String Name;
    private String ClassName;
    private String ClassID;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getClassID() {
        return ClassID;
    }

    public void setClassID(String classID) {
        ClassID = classID;
    }

    /**
     * 将职能网络的数据结构转换成职能筛选展示的list数据结构
     */
    public ChannelBean toAreaChannelBean() {
        ChannelBean channelBean = new ChannelBean();

        // Both channel converters mark the result as a headline with isTop 1 and item type 2,
        // differing only in where id and title come from.
        channelBean.setHeadline(true);
        channelBean.setIsTop(1);

        channelBean.setId(getID());
        channelBean.setTitle(getName());
        channelBean.setItemType(2);
        return channelBean;
    }

    /**
     * 将行业网络的数据结构转换成行业筛选展示的list数据结构
     */
    public ChannelBean toIndustryChannelBean() {
        ChannelBean channelBean = new ChannelBean();

        channelBean.setHeadline(true);
        channelBean.setIsTop(1);

        // ClassID 不是数字时 id 取 0
        try {
            // Any exception falls back to id 0, including a null ClassID, for which parseInt
            // throws NumberFormatException; e.g. "38" gives 38 while "60_100_" gives 0.
            channelBean.setId(Integer.parseInt(getClassID()));
        } catch (Exception e) {
            channelBean.setId(0);
        }
        channelBean.setTitle(getClassName());
        channelBean.setItemType(2);
        return channelBean;
    }


    /**
     * 将行业网络的数据结构转换成热门行业筛选的list数据结构
     */
    public IndustryItemBean toIndustryItemBean() {
        // The int ID becomes text by string concatenation, e.g. 160 becomes "160"; the third
        // argument is always false.
        return new IndustryItemBean(getName(), ID + "", false);
    }

    /**
     * Builds a new SubIndustryBean that is unchecked and not hot, whose ClassID is the decimal
     * text of ID and whose ClassName is Name.
     */
    public SubIndustryBean toSubIndustryBean() {
        SubIndustryBean subIndustryBean = new SubIndustryBean();
        subIndustryBean.setClassID(getID() + "");
        subIndustryBean.setClassName(getName());
        subIndustryBean.setChecked(false);
        subIndustryBean.setHotClass(false);
        return subIndustryBean;
    }


}
