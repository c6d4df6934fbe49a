/*
 * Holds one page of a paged job-list response with the same fields, nesting and plain accessors as
 * SearchingDataBean: integer status values, a prompt string and a list of job entries. Its nested
 * ResultDataBean and ExtensionDataBean are separate classes all the same. Entries from
 * SearchingDataBean therefore cannot be passed to setResultData here without converting each one.
 * No accessor validates or copies, and all three levels implement Serializable so Java
 * serialization can write the graph when the list and its elements allow it.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.List;

/**
 * Field names keep their capitals exactly; any name-based mapping into this bean depends on them
 * matching the incoming keys.
 */
public class ShippingJobBean implements Serializable {

    /**
     * Unset integers read as 0, so a missing status and a status of 0 look the same to callers.
     */
    private int DataUpdataState;
    private int IsUpdate;
    private int PageCount;
    /**
     * May be null when never assigned; callers reading it should allow for that.
     */
    private String PromptMessage;
    private int State;
    /**
     * Stays null until setResultData runs, so iterating getResultData without a null check can
     * throw NullPointerException.
     */
    private List<ResultDataBean> ResultData;

    public int getDataUpdataState() {
        return DataUpdataState;
    }

    public void setDataUpdataState(int DataUpdataState) {
        this.DataUpdataState = DataUpdataState;
    }

    public int getIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(int IsUpdate) {
        this.IsUpdate = IsUpdate;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public String getPromptMessage() {
        return PromptMessage;
    }

    public void setPromptMessage(String PromptMessage) {
        this.PromptMessage = PromptMessage;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    /**
     * Hands out the live list, not a snapshot; a caller that clears it empties this bean's results
     * as well.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    /**
     * Replaces the reference only; later changes to the passed list are reflected here.
     */
    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Entry type for ResultData; static, so it can be built on its own, and not assignable to or
     * from SearchingDataBean.ResultDataBean.
     */
    public static class ResultDataBean implements Serializable {

        private int CSCD_CompanyID;
        private int CSCD_JobID;
        private int CompanyID;
        private String CompanyIndustry;
        private String CompanyLogoPath;
        private String CompanyName;
        private String CompanyNatureName;
        private String CompanyScale;
        private int DeparmentID;
        private String DeparmentName;
        private ExtensionDataBean ExtensionData;
        /**
         * Defaults to false when never set, because a primitive boolean has no null state.
         */
        private boolean Isshipping;
        private String JobEducationName;
        private int JobID;
        private String JobIndustryName;
        private String JobName;
        /**
         * Kept as text with no parsing or validation, as is NewestRefreshDate.
         */
        private String LockDate;
        private int LockRate;
        private String NewestRefreshDate;
        private int OrderByID;
        /**
         * A String, so values are compared and sorted as text rather than numerically if a caller
         * does so.
         */
        private String PayValue;
        private int ResponseRate;
        private String WorkAddressShowName;
        private String WorkYearName;
        /**
         * Raw wildcard list: elements come back typed as Object and need a cast to be used as
         * anything more specific.
         */
        private List<?> Correlationlable;

        public int getCSCD_CompanyID() {
            return CSCD_CompanyID;
        }

        public void setCSCD_CompanyID(int CSCD_CompanyID) {
            this.CSCD_CompanyID = CSCD_CompanyID;
        }

        public int getCSCD_JobID() {
            return CSCD_JobID;
        }

        public void setCSCD_JobID(int CSCD_JobID) {
            this.CSCD_JobID = CSCD_JobID;
        }

        public int getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(int CompanyID) {
            this.CompanyID = CompanyID;
        }

        public String getCompanyIndustry() {
            return CompanyIndustry;
        }

        public void setCompanyIndustry(String CompanyIndustry) {
            this.CompanyIndustry = CompanyIndustry;
        }

        public String getCompanyLogoPath() {
            return CompanyLogoPath;
        }

        public void setCompanyLogoPath(String CompanyLogoPath) {
            this.CompanyLogoPath = CompanyLogoPath;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyNatureName() {
            return CompanyNatureName;
        }

        public void setCompanyNatureName(String CompanyNatureName) {
            this.CompanyNatureName = CompanyNatureName;
        }

        public String getCompanyScale() {
            return CompanyScale;
        }

        public void setCompanyScale(String CompanyScale) {
            this.CompanyScale = CompanyScale;
        }

        public int getDeparmentID() {
            return DeparmentID;
        }

        public void setDeparmentID(int DeparmentID) {
            this.DeparmentID = DeparmentID;
        }

        public String getDeparmentName() {
            return DeparmentName;
        }

        public void setDeparmentName(String DeparmentName) {
            this.DeparmentName = DeparmentName;
        }

        public ExtensionDataBean getExtensionData() {
            return ExtensionData;
        }

        public void setExtensionData(ExtensionDataBean ExtensionData) {
            this.ExtensionData = ExtensionData;
        }

        /**
         * Boolean getter with the is prefix, which JavaBean tools read as a property named
         * isshipping.
         */
        public boolean isIsshipping() {
            return Isshipping;
        }

        public void setIsshipping(boolean Isshipping) {
            this.Isshipping = Isshipping;
        }

        public String getJobEducationName() {
            return JobEducationName;
        }

        public void setJobEducationName(String JobEducationName) {
            this.JobEducationName = JobEducationName;
        }

        public int getJobID() {
            return JobID;
        }

        public void setJobID(int JobID) {
            this.JobID = JobID;
        }

        public String getJobIndustryName() {
            return JobIndustryName;
        }

        public void setJobIndustryName(String JobIndustryName) {
            this.JobIndustryName = JobIndustryName;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public String getLockDate() {
            return LockDate;
        }

        public void setLockDate(String LockDate) {
            this.LockDate = LockDate;
        }

        public int getLockRate() {
            return LockRate;
        }

        public void setLockRate(int LockRate) {
            this.LockRate = LockRate;
        }

        public String getNewestRefreshDate() {
            return NewestRefreshDate;
        }

        public void setNewestRefreshDate(String NewestRefreshDate) {
            this.NewestRefreshDate = NewestRefreshDate;
        }

        public int getOrderByID() {
            return OrderByID;
        }

        public void setOrderByID(int OrderByID) {
            this.OrderByID = OrderByID;
        }

        public String getPayValue() {
            return PayValue;
        }

        public void setPayValue(String PayValue) {
            this.PayValue = PayValue;
        }

        public int getResponseRate() {
            return ResponseRate;
        }

        public void setResponseRate(int ResponseRate) {
            this.ResponseRate = ResponseRate;
        }

        public String getWorkAddressShowName() {
            return WorkAddressShowName;
        }

        public void setWorkAddressShowName(String WorkAddressShowName) {
            this.WorkAddressShowName = WorkAddressShowName;
        }

        public String getWorkYearName() {
            return WorkYearName;
        }

        public void setWorkYearName(String WorkYearName) {
            this.WorkYearName = WorkYearName;
        }

        /**
         * Returns the stored list reference as is; null if never set.
         */
        public List<?> getCorrelationlable() {
            return Correlationlable;
        }

        public void setCorrelationlable(List<?> Correlationlable) {
            this.Correlationlable = Correlationlable;
        }

        /**
         * Empty holder type. Serializable is required because ResultDataBean keeps a non-transient
         * field of this type, and serializing a non-serializable value there would throw
         * NotSerializableException.
         */
        public static class ExtensionDataBean implements Serializable {
        }
    }
}
