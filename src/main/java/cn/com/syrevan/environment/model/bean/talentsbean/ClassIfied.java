/*
 * Holds a list response of categories: paging and update numbers, a State code, a PromptMessage
 * and the entries as ResultDataBean objects. Values pass through plain getters and setters, so
 * this class gives State, IsUpdate and DataUpdataState no meaning of its own.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类
 */
public class ClassIfied implements Serializable{

    private int PageCount;
    private int IsUpdate;
    private int DataUpdataState;
    private int State;
    private String PromptMessage;
    /**
     * Java serialisation of this object writes the list too, so it works only while the list
     * object and its elements are serialisable; ResultDataBean implements Serializable.
     */
    private List<ResultDataBean> ResultData;

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public int getDataUpdataState() {
        return DataUpdataState;
    }

    public void setDataUpdataState(int DataUpdataState) {
        this.DataUpdataState = DataUpdataState;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String PromptMessage) {
        this.PromptMessage = PromptMessage;
    }

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * One category: name, ClassID, hot flag and order, the same four fields that GetClassBean
     * holds as a separate type.
     */
    public static class ResultDataBean implements Serializable{

        private String ClassName;
        private String ClassID;
        private boolean IsHotClass;
        private int OrderbyID;

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        /**
         * Named isIsHotClass, so bean-property tools see a property called isHotClass.
         */
        public boolean isIsHotClass() {
            return IsHotClass;
        }

        public void setIsHotClass(boolean IsHotClass) {
            this.IsHotClass = IsHotClass;
        }

        public int getOrderbyID() {
            return OrderbyID;
        }

        public void setOrderbyID(int OrderbyID) {
            this.OrderbyID = OrderbyID;
        }
    }
}
