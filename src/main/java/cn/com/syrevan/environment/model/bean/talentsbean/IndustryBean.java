/*
 * Describes one industry category with its names, a sort order and a parent link, plus a local
 * checked flag for selection. equals and hashCode identify a category by ID and ChineseName
 * together, so beans compare equal whatever their selection state or other fields.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

//行业类别
public class IndustryBean implements Serializable {
    private int ID; //	ID	int	行业类别ID
    private String HiistoryID; //;	HiistoryID	string	历史版本ID
    private String EnglishName; //;	EnglishName	string	英文全称
    private String ChineseName; //;	ChineseName	string	中文全称
    private String Domain; //;	Domain	string	领域
    private String AbbreviationName; //;	AbbreviationName	string	简称
    private int Order; //;	Order	int	排序ID
    private int FatherID; //;	FatherID	int	父类别ID

    // 自定义
    private boolean checked; //是否被选中

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getHiistoryID() {
        return HiistoryID;
    }

    public void setHiistoryID(String hiistoryID) {
        HiistoryID = hiistoryID;
    }

    public String getEnglishName() {
        return EnglishName;
    }

    public void setEnglishName(String englishName) {
        EnglishName = englishName;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public void setChineseName(String chineseName) {
        ChineseName = chineseName;
    }

    public String getDomain() {
        return Domain;
    }

    public void setDomain(String domain) {
        Domain = domain;
    }

    public String getAbbreviationName() {
        return AbbreviationName;
    }

    public void setAbbreviationName(String abbreviationName) {
        AbbreviationName = abbreviationName;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
    }

    public int getFatherID() {
        return FatherID;
    }

    public void setFatherID(int fatherID) {
        FatherID = fatherID;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object obj) {
        // Two IndustryBeans are equal when both ID and ChineseName match; e.g. ID 5 named Energy
        // and checked equals ID 5 named Energy and unchecked, while ID 5 and ID 6 with the same
        // name do not. Any other type falls back to Object identity.
        boolean flag;
        if(obj instanceof IndustryBean){
            IndustryBean bean = (IndustryBean)obj;
            flag = this.ID == bean.ID && this.ChineseName.equals(bean.ChineseName);
        }else{
            flag = super.equals(obj);
        }
        return flag;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields that equals compares, so equal beans hash alike; a null name
        // adds 0, e.g. ID 3 with no name gives 93, and very large IDs wrap on int overflow.
        return 31 * ID + (ChineseName == null ? 0 : ChineseName.hashCode());
    }
}
