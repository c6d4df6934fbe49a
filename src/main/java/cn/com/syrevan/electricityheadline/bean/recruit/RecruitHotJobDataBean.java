/*
 * Realm-persisted hot search keyword that, going by the sample records in the field comment, may
 * stand for either a function or an industry, with ID as the primary key. Because both kinds share
 * that one key column, a function and an industry with the same ID number cannot both be stored.
 * Every accessor is a plain read or write of one field.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class RecruitHotJobDataBean extends RealmObject implements Serializable {

    /**
     * ID : 1  ---profession
     * AutoWeight : 1
     * KeyWordName :高级工程师
     * OperationWeight : 1
     * IndustryTypeID :
     * SkipUrl :
     * <p>
     * ID : 126  ---industry
     * AutoWeight : 1
     * KeyWordName :"光伏制造设备"
     * OperationWeight : 1
     * IndustryTypeID : 38
     * SkipUrl : 用职能网络id去请求网络
     */


    /**
     * 可能是职能id，也可能是行业id
     */
    @PrimaryKey
    private int ID;

    /**
     * AutoWeight and OperationWeight are stored as given; nothing here orders entries by them or
     * combines them.
     */
    private int AutoWeight;
    private String KeyWordName;
    private int OperationWeight;
    /**
     * IndustryTypeID is text, empty for the function sample and set for the industry one, so it is
     * not parsed or checked here.
     */
    private String IndustryTypeID;
    private String SkipUrl;

    /**
     * tag is an ordinary column, not part of the key, and stays null until setTag runs.
     */
    private String tag;

    public RecruitHotJobDataBean() {
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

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
