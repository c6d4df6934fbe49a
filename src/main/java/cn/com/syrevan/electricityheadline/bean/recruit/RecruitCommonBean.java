/*
 * Generic wrapper for a server response carrying a status code, update and paging fields, a prompt
 * message and one payload of type T. It stores values only and never checks that State and
 * ResultData agree, so ResultData may be null whatever State holds.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * Java serialization of this wrapper only succeeds when the concrete T object is itself
 * serializable.
 */
public class RecruitCommonBean<T> implements Serializable{
   //0是正常,1是系统错误,2是用户验证失败
    private int State;
    /**
     * IsUpdate, PageCount and DataUpdataState are kept exactly as set, with no range checks; each
     * is 0 until assigned.
     */
    private int IsUpdate;
    private int PageCount;
    private int DataUpdataState;
    private T ResultData;
    private String PromptMessage;

    public T getResultData() {
        return ResultData;
    }

    public void setResultData(T resultData) {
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
}
