/*
 * List form of the response wrapper: State, IsUpdate, PageCount, DataUpdataState and PromptMessage
 * as in RecruitCommonBean, with ResultData as an ArrayList of T and an extra tag string. Every
 * accessor is a plain field read or write.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization succeeds only if every element of ResultData is serializable as well.
 */
public class RecruitCommonListBean<T> implements Serializable {

    /**
     * tag stands apart from the response fields and changes only through setTag.
     */
    private String tag;

    //0是正常,1是系统错误,2是用户验证失败
    private int State;
    private int IsUpdate;
    private int PageCount;
    private int DataUpdataState;
    /**
     * The getter hands out the stored list itself, not a copy, so changes by one caller are seen
     * by every holder of this bean; it is null until setResultData runs.
     */
    private ArrayList<T> ResultData;
    private String PromptMessage;

    public ArrayList<T> getResultData() {
        return ResultData;
    }

    public void setResultData(ArrayList<T> resultData) {
        ResultData = resultData;
    }

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String promptMessage) {
        PromptMessage = promptMessage;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        IsUpdate = isUpdate;
    }

    public int getDataUpdataState() {
        return DataUpdataState;
    }

    public void setDataUpdataState(int dataUpdataState) {
        DataUpdataState = dataUpdataState;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
