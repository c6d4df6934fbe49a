/*
 * Holds a list response of companies: paging and update numbers, PromptMessage, a State code and
 * the entries as ResultDataBean objects. Every accessor stores or returns its field unchanged, so
 * the meaning of State, IsUpdate and DataUpdataState is left to the code that reads them.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.List;

/**
 * 热门公司
 */
public class GetHotCompanyBean {

    private int PageCount;
    private int IsUpdate;
    private String PromptMessage;
    private int DataUpdataState;
    private int State;
    /**
     * Returned by getResultData as the same list object, not a copy; it stays null unless set.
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

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String PromptMessage) {
        this.PromptMessage = PromptMessage;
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

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * One company entry with the same six fields as GetHotCompanyDataBean, kept as a separate
     * nested type.
     */
    public static class ResultDataBean implements Serializable{

        /**
         * Both ID and CompanyID are stored; nothing here links or checks the two.
         */
        private int ID;
        private String CompanyName;
        private String CompanyMainUrl;
        private String CompanyLogoPath;
        private int CompanyID;
        /**
         * isIsH5 and setIsH5 expose this flag to bean-property tools as isH5.
         */
        private boolean IsH5;

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(int CompanyID) {
            this.CompanyID = CompanyID;
        }

        public String getCompanyLogoPath() {
            return CompanyLogoPath;
        }

        public void setCompanyLogoPath(String CompanyLogoPath) {
            this.CompanyLogoPath = CompanyLogoPath;
        }

        public String getCompanyMainUrl() {
            return CompanyMainUrl;
        }

        public void setCompanyMainUrl(String CompanyMainUrl) {
            this.CompanyMainUrl = CompanyMainUrl;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public boolean isIsH5() {
            return IsH5;
        }

        public void setIsH5(boolean IsH5) {
            this.IsH5 = IsH5;
        }
    }
}
