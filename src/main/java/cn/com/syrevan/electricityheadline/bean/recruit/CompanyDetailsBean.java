/*
 * Holds one company's detail record as plain mutable state: descriptive text fields, a single
 * recruiter, a score summary, and lists of jobs, managers, environment images, tags, evaluations
 * and per-category job counts. Every accessor only reads or writes its field, with no validation
 * and no copying, so a list passed to a setter is the same object a later getter returns. The
 * nested bean types and the element classes CompanyJobListBean, CompanyManagerListBean,
 * CompanyEnvironmentalBean and EvaluateInfoBean all implement Serializable. Java serialization of
 * the outer object needs that for each non-null reference it holds.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and copies serialized before the change then fail to deserialize
 * with InvalidClassException.
 */
public class CompanyDetailsBean implements Serializable{

    /**
     * Company id as a long, whereas the nested beans carry their ID and CompanyID as String, so
     * comparing the two needs a conversion.
     */
    private long ID;
    private String CompanyName;
    private String CompanyLogoPath;
    private String CompanyScaleName;
    private String CompanyNatureName;
    private String CompanyIndustry;
    private String CompanyCity;
    private String AddressDescribe;
    private String CompanyWebUrl;
    private String CompanyDescribe;
    private String Html5Url;
    /**
     * Defaults to false; its accessors are isIsAttention and setIsAttention, so a JavaBeans
     * introspector reports the property as isAttention.
     */
    private boolean IsAttention;
    private String ShareWebAddress;
    /**
     * Stored on its own and never derived from CompanyJobList, so it can differ from that list's
     * size.
     */
    private int TotalJob;
    /**
     * ProcessingRate, LookRate and RecentlyLogged are kept as text; code that needs a number must
     * parse them itself and handle null or non-numeric values.
     */
    private String ProcessingRate;
    private String LookRate;
    private String RecentlyLogged;
    /**
     * Recruiter and the CompanyManagerList elements carry the same ten fields but are distinct
     * types, so one cannot be assigned to the other without copying field by field.
     */
    private RecruiterBean Recruiter;
    /**
     * Holds summary scores plus its own EvaluateInfo list; that list and EvaluateInfoList below
     * are separate references that this class never keeps in step.
     */
    private IndexEvaluateBean IndexEvaluate;
    /**
     * Each list field is null until its setter runs, so callers must check for null as well as
     * emptiness before iterating.
     */
    private List<CompanyJobListBean> CompanyJobList;
    private List<CompanyManagerListBean> CompanyManagerList;
    private List<CompanyEnvironmentalBean> CompanyEnvironmental;
    private List<String> CompanyTags;
    private List<EvaluateInfoBean> EvaluateInfoList;
    private List<JobClassTypeCountBean> JobClassTypeCount;

    public long getID() {
        return ID;
    }

    public void setID(long ID) {
        this.ID = ID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public void setCompanyLogoPath(String CompanyLogoPath) {
        this.CompanyLogoPath = CompanyLogoPath;
    }

    public String getCompanyScaleName() {
        return CompanyScaleName;
    }

    public void setCompanyScaleName(String CompanyScaleName) {
        this.CompanyScaleName = CompanyScaleName;
    }

    public String getCompanyNatureName() {
        return CompanyNatureName;
    }

    public void setCompanyNatureName(String CompanyNatureName) {
        this.CompanyNatureName = CompanyNatureName;
    }

    public String getCompanyIndustry() {
        return CompanyIndustry;
    }

    public void setCompanyIndustry(String CompanyIndustry) {
        this.CompanyIndustry = CompanyIndustry;
    }

    public String getCompanyCity() {
        return CompanyCity;
    }

    public void setCompanyCity(String CompanyCity) {
        this.CompanyCity = CompanyCity;
    }

    public String getAddressDescribe() {
        return AddressDescribe;
    }

    public void setAddressDescribe(String AddressDescribe) {
        this.AddressDescribe = AddressDescribe;
    }

    public String getCompanyWebUrl() {
        return CompanyWebUrl;
    }

    public void setCompanyWebUrl(String CompanyWebUrl) {
        this.CompanyWebUrl = CompanyWebUrl;
    }

    public String getCompanyDescribe() {
        return CompanyDescribe;
    }

    public void setCompanyDescribe(String CompanyDescribe) {
        this.CompanyDescribe = CompanyDescribe;
    }

    public String getHtml5Url() {
        return Html5Url;
    }

    public void setHtml5Url(String Html5Url) {
        this.Html5Url = Html5Url;
    }

    public boolean isIsAttention() {
        return IsAttention;
    }

    public void setIsAttention(boolean IsAttention) {
        this.IsAttention = IsAttention;
    }

    public String getShareWebAddress() {
        return ShareWebAddress;
    }

    public void setShareWebAddress(String ShareWebAddress) {
        this.ShareWebAddress = ShareWebAddress;
    }

    public int getTotalJob() {
        return TotalJob;
    }

    public void setTotalJob(int TotalJob) {
        this.TotalJob = TotalJob;
    }

    public String getProcessingRate() {
        return ProcessingRate;
    }

    public void setProcessingRate(String ProcessingRate) {
        this.ProcessingRate = ProcessingRate;
    }

    public String getLookRate() {
        return LookRate;
    }

    public void setLookRate(String LookRate) {
        this.LookRate = LookRate;
    }

    public String getRecentlyLogged() {
        return RecentlyLogged;
    }

    public void setRecentlyLogged(String RecentlyLogged) {
        this.RecentlyLogged = RecentlyLogged;
    }

    public RecruiterBean getRecruiter() {
        return Recruiter;
    }

    public void setRecruiter(RecruiterBean Recruiter) {
        this.Recruiter = Recruiter;
    }

    public IndexEvaluateBean getIndexEvaluate() {
        return IndexEvaluate;
    }

    public void setIndexEvaluate(IndexEvaluateBean IndexEvaluate) {
        this.IndexEvaluate = IndexEvaluate;
    }

    /**
     * Returns the stored list itself; adding or removing items through it changes this bean.
     */
    public List<CompanyJobListBean> getCompanyJobList() {
        return CompanyJobList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean too.
     */
    public void setCompanyJobList(List<CompanyJobListBean> CompanyJobList) {
        this.CompanyJobList = CompanyJobList;
    }

    public List<CompanyManagerListBean> getCompanyManagerList() {
        return CompanyManagerList;
    }

    public void setCompanyManagerList(List<CompanyManagerListBean> CompanyManagerList) {
        this.CompanyManagerList = CompanyManagerList;
    }

    public List<CompanyEnvironmentalBean> getCompanyEnvironmental() {
        return CompanyEnvironmental;
    }

    public void setCompanyEnvironmental(List<CompanyEnvironmentalBean> CompanyEnvironmental) {
        this.CompanyEnvironmental = CompanyEnvironmental;
    }

    public List<String> getCompanyTags() {
        return CompanyTags;
    }

    public void setCompanyTags(List<String> CompanyTags) {
        this.CompanyTags = CompanyTags;
    }

    public List<EvaluateInfoBean> getEvaluateInfoList() {
        return EvaluateInfoList;
    }

    public void setEvaluateInfoList(List<EvaluateInfoBean> EvaluateInfoList) {
        this.EvaluateInfoList = EvaluateInfoList;
    }

    public List<JobClassTypeCountBean> getJobClassTypeCount() {
        return JobClassTypeCount;
    }

    public void setJobClassTypeCount(List<JobClassTypeCountBean> JobClassTypeCount) {
        this.JobClassTypeCount = JobClassTypeCount;
    }

    /**
     * Holder for one recruiter; it is static, so it can be created without an outer instance, and
     * Serializable so the outer bean can serialize with a recruiter set.
     */
    public static class RecruiterBean implements Serializable {

        private String ID;
        private String CompanyID;
        /**
         * Plain int with default 0; nothing in this class sorts by it, so any ordering is left to
         * the caller.
         */
        private int OrderById;
        private String HRUserName;
        private String HRJobName;
        private String HRHeadPath;
        private String HRTel;
        private String HRPhone;
        private String HRIntroduction;
        /**
         * Date kept as unparsed text in whatever format the setter received.
         */
        private String RecordDate;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCompanyID() {
            return CompanyID;
        }

        public void setCompanyID(String CompanyID) {
            this.CompanyID = CompanyID;
        }

        public int getOrderById() {
            return OrderById;
        }

        public void setOrderById(int OrderById) {
            this.OrderById = OrderById;
        }

        public String getHRUserName() {
            return HRUserName;
        }

        public void setHRUserName(String HRUserName) {
            this.HRUserName = HRUserName;
        }

        public String getHRJobName() {
            return HRJobName;
        }

        public void setHRJobName(String HRJobName) {
            this.HRJobName = HRJobName;
        }

        public String getHRHeadPath() {
            return HRHeadPath;
        }

        public void setHRHeadPath(String HRHeadPath) {
            this.HRHeadPath = HRHeadPath;
        }

        public String getHRTel() {
            return HRTel;
        }

        public void setHRTel(String HRTel) {
            this.HRTel = HRTel;
        }

        public String getHRPhone() {
            return HRPhone;
        }

        public void setHRPhone(String HRPhone) {
            this.HRPhone = HRPhone;
        }

        public String getHRIntroduction() {
            return HRIntroduction;
        }

        public void setHRIntroduction(String HRIntroduction) {
            this.HRIntroduction = HRIntroduction;
        }

        public String getRecordDate() {
            return RecordDate;
        }

        public void setRecordDate(String RecordDate) {
            this.RecordDate = RecordDate;
        }
    }

    /**
     * Score summary whose scores are Strings, so each may be null or non-numeric; none of them is
     * computed here from the EvaluateInfo entries.
     */
    public static class IndexEvaluateBean implements Serializable {

        private String ComprehensiveScore;
        private String JobDescScore;
        private String InterviewerScore;
        private String EnvironmentalScore;
        private List<EvaluateInfoBean> EvaluateInfo;

        public String getComprehensiveScore() {
            return ComprehensiveScore;
        }

        public void setComprehensiveScore(String ComprehensiveScore) {
            this.ComprehensiveScore = ComprehensiveScore;
        }

        public String getJobDescScore() {
            return JobDescScore;
        }

        public void setJobDescScore(String JobDescScore) {
            this.JobDescScore = JobDescScore;
        }

        public String getInterviewerScore() {
            return InterviewerScore;
        }

        public void setInterviewerScore(String InterviewerScore) {
            this.InterviewerScore = InterviewerScore;
        }

        public String getEnvironmentalScore() {
            return EnvironmentalScore;
        }

        public void setEnvironmentalScore(String EnvironmentalScore) {
            this.EnvironmentalScore = EnvironmentalScore;
        }

        public List<EvaluateInfoBean> getEvaluateInfo() {
            return EvaluateInfo;
        }

        public void setEvaluateInfo(List<EvaluateInfoBean> EvaluateInfo) {
            this.EvaluateInfo = EvaluateInfo;
        }
    }

    /**
     * One job category with its name, count and id, plus a selection flag.
     */
    public static class JobClassTypeCountBean implements Serializable {

        private String TypeName;
        /**
         * Plain int stored as given; nothing here ties it to the number of CompanyJobList entries.
         */
        private int TypeCount;
        private int TypeID;
        /**
         * Starts false; unlike the other fields it begins lower case and its accessors are
         * isSelect and setSelect, so introspection names the property select.
         */
        private boolean isSelect;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getTypeName() {
            return TypeName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public int getTypeCount() {
            return TypeCount;
        }

        public void setTypeCount(int TypeCount) {
            this.TypeCount = TypeCount;
        }

        public int getTypeID() {
            return TypeID;
        }

        public void setTypeID(int TypeID) {
            this.TypeID = TypeID;
        }
    }
}
