/*
 * Holds one page of a search response: integer status values, a prompt string and a list of job
 * entries. Each entry is a nested ResultDataBean with company, department, job and pay details.
 * Every accessor only reads or replaces a field, with no checks, so callers get back exactly what
 * was last set. All three nested levels implement Serializable, so Java serialization can write
 * the whole object graph as long as the list instances and their elements are serializable too.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import java.io.Serializable;
import java.util.List;

/**
 * The capitalised field names are used as they stand; if the bean is filled by a library that maps
 * keys to field names, renaming a field changes which key fills it.
 */
public class SearchingDataBean implements Serializable {

    /**
     * Integer fields start at 0 and reference fields at null until something assigns them, so an
     * absent value reads the same as a real 0 here.
     */
    private int DataUpdataState;
    private int IsUpdate;
    private int PageCount;
    /**
     * Stored as given; no trimming or null check is applied.
     */
    private String PromptMessage;
    private int State;
    /**
     * Null until set. Java serialization of this bean succeeds only when the list instance
     * assigned here, and each of its elements, is serializable.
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
     * Returns the stored reference itself, so edits a caller makes to the list are seen by this
     * bean too; may be null.
     */
    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    /**
     * Keeps the caller's list without copying; passing null clears the results.
     */
    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * One job entry in ResultData. Being static, it needs no outer SearchingDataBean to exist, and
     * it is a separate type from ShippingJobBean.ResultDataBean despite the identical body.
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
         * Primitive boolean, so it defaults to false and cannot mark a missing value.
         */
        private boolean Isshipping;
        private String JobEducationName;
        private int JobID;
        private String JobIndustryName;
        private String JobName;
        /**
         * Dates are kept as plain strings; nothing here parses them, so their format is left to
         * whoever reads them.
         */
        private String LockDate;
        private int LockRate;
        private String NewestRefreshDate;
        private int OrderByID;
        /**
         * Pay is a string, not a number, so no arithmetic or range check applies here.
         */
        private String PayValue;
        private int ResponseRate;
        private String WorkAddressShowName;
        private String WorkYearName;
        /**
         * The wildcard element type lets callers read items only as Object, and add nothing but
         * null.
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
         * The is prefix follows JavaBean naming for a boolean field, giving a property called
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

        public List<?> getCorrelationlable() {
            return Correlationlable;
        }

        /**
         * Accepts a list of any element type; the reference is stored without a copy.
         */
        public void setCorrelationlable(List<?> Correlationlable) {
            this.Correlationlable = Correlationlable;
        }

        /**
         * Declares no fields or methods, so an instance carries no data of its own. It implements
         * Serializable because ResultDataBean holds a non-transient field of this type, and Java
         * serialization throws NotSerializableException for a field value that is not
         * serializable.
         */
        public static class ExtensionDataBean implements Serializable {
        }
    }
}
