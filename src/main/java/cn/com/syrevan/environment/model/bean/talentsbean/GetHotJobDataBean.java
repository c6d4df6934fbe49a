/*
 * Carries one hot job-search keyword record: its ID, keyword text, owning industry category ID,
 * two integer weights and a jump link, all read and written through plain getters and setters with
 * no validation or derived values.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;

//　获取热门职位搜索关键字的bean
public class GetHotJobDataBean implements Serializable {

    /**
     * AutoWeight and OperationWeight are stored separately, and nothing in this class combines
     * them or orders by them.
     */
    private int AutoWeight; //int AutoWeight,自动权重
    private int ID; //int ID,热门职位搜索关键字ID（修改或删除根据ID）
    /**
     * Kept as a String even though the ID fields elsewhere are int, so comparing it with a numeric
     * industry ID needs a conversion.
     */
    private String IndustryTypeID; //string IndustryTypeID,行业类别ID,（读取特定行业的时候用的字段）
    private String KeyWordName; //string KeyWordName,热门职位搜索关键字
    private int OperationWeight; //int OperationWeight,权重
    private String SkipUrl; //string SkipUrl,跳转链接

    public int getAutoWeight() {
        return AutoWeight;
    }

    public void setAutoWeight(int autoWeight) {
        AutoWeight = autoWeight;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIndustryTypeID() {
        return IndustryTypeID;
    }

    public void setIndustryTypeID(String industryTypeID) {
        IndustryTypeID = industryTypeID;
    }

    public String getKeyWordName() {
        return KeyWordName;
    }

    public void setKeyWordName(String keyWordName) {
        KeyWordName = keyWordName;
    }

    public int getOperationWeight() {
        return OperationWeight;
    }

    public void setOperationWeight(int operationWeight) {
        OperationWeight = operationWeight;
    }

    public String getSkipUrl() {
        return SkipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        SkipUrl = skipUrl;
    }
}
