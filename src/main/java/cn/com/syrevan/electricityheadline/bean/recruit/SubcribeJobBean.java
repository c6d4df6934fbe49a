/*
 * Holds one job entry as a plain mutable bean with no persistence or serialization of its own. Its
 * fields cover much of RecruitJobBean's data under different names, such as Jobid, jobname and
 * Companyid. Its pay bounds are doubles with setters that also take doubles. Equality is decided
 * by Jobid alone, so the remaining fields can change without affecting list matching.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

public class SubcribeJobBean{

    /**
     * Defaults to false, and equals ignores it, so toggling the flag never changes which list
     * entry matches.
     */
    private boolean isCheck;
    private String CollectDate;
    /**
     * The only field equals compares; it is 0 until set.
     */
    private int Jobid;
    private boolean isShowMonthlyPay;
    /**
     * The setters here take double, so a fractional bound such as 4500.5 is kept as given, unlike
     * RecruitJobBean's int setters.
     */
    private double Pre_taxMonthlyPayMin;
    private double Pre_taxMonthlyPayMax;
    /**
     * Text pay kept apart from the numeric bounds; nothing ties the two together.
     */
    private String Pre_taxMonthlyPay;
    private String WorkAddressShowName;
    private String CompanyName;
    private String jobname;
    private int Companyid;
    /**
     * A string that is never parsed here, held beside CollectDate, which is set independently.
     */
    private String localDate;
    private String WorkYearName;
    private String JobEducationName;
    /**
     * Stored as an int with no range checked here.
     */
    private int JobState;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCollectDate() {
        return CollectDate;
    }

    public void setCollectDate(String collectDate) {
        CollectDate = collectDate;
    }

    public int getJobid() {
        return Jobid;
    }

    public void setJobid(int jobid) {
        Jobid = jobid;
    }

    /**
     * The getter name isIsShowMonthlyPay follows the field's "is" prefix; the flag is false by
     * default.
     */
    public boolean isIsShowMonthlyPay() {
        return isShowMonthlyPay;
    }

    public void setIsShowMonthlyPay(boolean isShowMonthlyPay) {
        // The "this." prefix is needed because the parameter shadows the field.
        this.isShowMonthlyPay = isShowMonthlyPay;
    }

    public double getPre_taxMonthlyPayMin() {
        return Pre_taxMonthlyPayMin;
    }

    public void setPre_taxMonthlyPayMin(double pre_taxMonthlyPayMin) {
        Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
    }

    public double getPre_taxMonthlyPayMax() {
        return Pre_taxMonthlyPayMax;
    }

    public void setPre_taxMonthlyPayMax(double pre_taxMonthlyPayMax) {
        Pre_taxMonthlyPayMax = pre_taxMonthlyPayMax;
    }

    public String getPre_taxMonthlyPay() {
        return Pre_taxMonthlyPay;
    }

    public void setPre_taxMonthlyPay(String pre_taxMonthlyPay) {
        Pre_taxMonthlyPay = pre_taxMonthlyPay;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public void setWorkAddressShowName(String workAddressShowName) {
        WorkAddressShowName = workAddressShowName;
    }

    public int getJobState() {
        return JobState;
    }

    public void setJobState(int jobState) {
        JobState = jobState;
    }

    public String getWorkYearName() {
        return WorkYearName;
    }

    public void setWorkYearName(String workYearName) {
        WorkYearName = workYearName;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public void setJobEducationName(String jobEducationName) {
        JobEducationName = jobEducationName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        // Same shadowing reason: without "this." the job name would never be stored.
        this.jobname = jobname;
    }

    public int getCompanyid() {
        return Companyid;
    }

    public void setCompanyid(int companyid) {
        Companyid = companyid;
    }

    public String getLocalDate() {
        return localDate;
    }

    public void setLocalDate(String localDate) {
        // The "this." prefix is needed for the same shadowing reason as setJobname.
        this.localDate = localDate;
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans with the same Jobid, for example 7, are equal even when names, dates or
        // isCheck differ. Two beans whose Jobid was never set are also equal, because both hold 0.
        if(obj instanceof SubcribeJobBean){
            SubcribeJobBean jobBean= (SubcribeJobBean) obj;
            return this.Jobid==jobBean.Jobid;
        } else {
            // The class extends Object, so this is identity equality; an argument of another type
            // or null can never be this object, and the result is false.
            return super.equals(obj);
        }
    }
}
