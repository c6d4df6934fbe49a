/*
 * Holds one job posting as a Realm model that can also be serialized with Java serialization.
 * Every public getter and setter forwards to the realmGet$ or realmSet$ method for the same field.
 * On a plain instance those methods read and write the private fields below. On a RealmObjectProxy
 * instance the overriding accessors run instead, so callers use one API whether or not the object
 * is attached to a Realm. The constructor injects the proxy's object context first, then sets type
 * to 3.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.RecruitJobBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RecruitJobBean extends RealmObject implements RecruitJobBeanRealmProxyInterface,Serializable{
    /**
     * The constructor sets this to 3, so a new instance reports 3 until setType is called.
     */
    private int type;

    /**
     * Free string with no default or constraint here; it stays null until setTag runs.
     */
    private String tag;

    @PrimaryKey
    private int JobID;

    /**
     * The public getter for this flag is isshipping(), which keeps the field's casing; it is false
     * until set.
     */
    private boolean Isshipping;

    private int CompanyID;

    private String CompanyName;

    /**
     * Dates in this class stay as the strings that were set; nothing here parses, formats or
     * compares them.
     */
    private String NewestRefreshDate;

    private String PayValue;

    /**
     * The pay bounds are stored as doubles, but the public setters for them accept only int.
     */
    private double Pre_taxMonthlyPayMin;

    private double Pre_taxMonthlyPayMax;

    /**
     * Text form of the pay, kept apart from the numeric bounds; nothing here keeps the two in
     * agreement.
     */
    private String Pre_taxMonthlyPay;

    /**
     * Stored as an int with no range enforced here.
     */
    private int ResponseRate;

    /**
     * Work experience is kept both as a display name and as the WorkYear number; neither is
     * derived from the other.
     */
    private String WorkYearName;

    private String JobEducationName;

    private String WorkAddressShowName;

    private String JobIndustryName;

    /**
     * Department name and DeparmentID are set independently; nothing here checks that they match.
     */
    private String DeparmentName;

    private String CompanyIndustry;
    private String CompanyNatureName;
    private String CompanyScale;
    private String CompanyLogoPath;

    /**
     * The field name begins with "is", but its public pair is isShowMonthlyPay() and
     * setShowMonthlyPay(), while the Realm accessors keep the field's full name.
     */
    private boolean isShowMonthlyPay;

    private int WorkYear;

    private String LockDate;

    private int DeparmentID;

    private String IssueDate;

    private String JobName;

    /**
     * Context injection runs before realmSet$type so that, on a proxy, the override called next
     * already has its object context.
     */
    public RecruitJobBean(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The value goes through realmSet$type instead of a direct field assignment, so on a proxy
        // the override receives the default too.
        realmSet$type(3);
    }

    public String getTag() {
        return realmGet$tag();
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public int getType() {
        return realmGet$type();
    }
    public void setType(int type) {
        realmSet$type(type);
    }
    public int getCompanyID() {
        return realmGet$CompanyID();
    }

    public void setCompanyID(int companyID) {
        realmSet$CompanyID(companyID);
    }

    public String getCompanyIndustry() {
        return realmGet$CompanyIndustry();
    }

    public void setCompanyIndustry(String companyIndustry) {
        realmSet$CompanyIndustry(companyIndustry);
    }

    public String getCompanyLogoPath() {
        return realmGet$CompanyLogoPath();
    }

    public void setCompanyLogoPath(String companyLogoPath) {
        realmSet$CompanyLogoPath(companyLogoPath);
    }

    public String getCompanyName() {
        return realmGet$CompanyName();
    }

    public void setCompanyName(String companyName) {
        realmSet$CompanyName(companyName);
    }

    public String getCompanyNatureName() {
        return realmGet$CompanyNatureName();
    }

    public void setCompanyNatureName(String companyNatureName) {
        realmSet$CompanyNatureName(companyNatureName);
    }

    public String getCompanyScale() {
        return realmGet$CompanyScale();
    }

    public void setCompanyScale(String companyScale) {
        realmSet$CompanyScale(companyScale);
    }

    public int getDeparmentID() {
        return realmGet$DeparmentID();
    }

    public void setDeparmentID(int deparmentID) {
        realmSet$DeparmentID(deparmentID);
    }

    public String getDeparmentName() {
        return realmGet$DeparmentName();
    }

    public void setDeparmentName(String deparmentName) {
        realmSet$DeparmentName(deparmentName);
    }

    /**
     * Reads the Isshipping flag through the Realm accessor; the value is false on a new unmanaged
     * bean.
     */
    public boolean isshipping() {
        return realmGet$Isshipping();
    }

    public void setIsshipping(boolean isshipping) {
        realmSet$Isshipping(isshipping);
    }

    public String getJobEducationName() {
        return realmGet$JobEducationName();
    }

    public void setJobEducationName(String jobEducationName) {
        realmSet$JobEducationName(jobEducationName);
    }

    /**
     * Returns 0 on a new unmanaged bean, because the constructor never sets JobID and int fields
     * default to 0.
     */
    public int getJobID() {
        return realmGet$JobID();
    }

    public void setJobID(int jobID) {
        realmSet$JobID(jobID);
    }

    public String getJobIndustryName() {
        return realmGet$JobIndustryName();
    }

    public void setJobIndustryName(String jobIndustryName) {
        realmSet$JobIndustryName(jobIndustryName);
    }

    public String getJobName() {
        return realmGet$JobName();
    }

    public void setJobName(String jobName) {
        realmSet$JobName(jobName);
    }

    public String getLockDate() {
        return realmGet$LockDate();
    }

    public void setLockDate(String lockDate) {
        realmSet$LockDate(lockDate);
    }

    public String getNewestRefreshDate() {
        return realmGet$NewestRefreshDate();
    }

    public void setNewestRefreshDate(String newestRefreshDate) {
        realmSet$NewestRefreshDate(newestRefreshDate);
    }

    public String getPayValue() {
        return realmGet$PayValue();
    }

    public void setPayValue(String payValue) {
        realmSet$PayValue(payValue);
    }

    public int getResponseRate() {
        return realmGet$ResponseRate();
    }

    public void setResponseRate(int responseRate) {
        realmSet$ResponseRate(responseRate);
    }

    public String getWorkAddressShowName() {
        return realmGet$WorkAddressShowName();
    }

    public void setWorkAddressShowName(String workAddressShowName) {
        realmSet$WorkAddressShowName(workAddressShowName);
    }

    public String getWorkYearName() {
        return realmGet$WorkYearName();
    }

    public void setWorkYearName(String workYearName) {
        realmSet$WorkYearName(workYearName);
    }

    public boolean isShowMonthlyPay() {
        return realmGet$isShowMonthlyPay();
    }

    public void setShowMonthlyPay(boolean showMonthlyPay) {
        realmSet$isShowMonthlyPay(showMonthlyPay);
    }

    /**
     * Returns a double, but any value stored through setPre_taxMonthlyPayMin is a whole number.
     */
    public double getPre_taxMonthlyPayMin() {
        return realmGet$Pre_taxMonthlyPayMin();
    }

    /**
     * The int argument widens to double before storage, so 4500 is stored as 4500.0; a fraction
     * such as 4500.5 cannot be passed here, only through realmSet$Pre_taxMonthlyPayMin.
     */
    public void setPre_taxMonthlyPayMin(int pre_taxMonthlyPayMin) {
        realmSet$Pre_taxMonthlyPayMin(pre_taxMonthlyPayMin);
    }

    public double getPre_taxMonthlyPayMax() {
        return realmGet$Pre_taxMonthlyPayMax();
    }

    /**
     * Same widening as the minimum: 8000 is stored as 8000.0.
     */
    public void setPre_taxMonthlyPayMax(int pre_taxMonthlyPayMax) {
        realmSet$Pre_taxMonthlyPayMax(pre_taxMonthlyPayMax);
    }

    /**
     * Returns the text pay as it was set; it is not built from the minimum and maximum.
     */
    public String getPre_taxMonthlyPay() {
        return realmGet$Pre_taxMonthlyPay();
    }

    public void setPre_taxMonthlyPay(String pre_taxMonthlyPay) {
        realmSet$Pre_taxMonthlyPay(pre_taxMonthlyPay);
    }

    public int getWorkYear() {
        return realmGet$WorkYear();
    }

    public void setWorkYear(int workYear) {
        realmSet$WorkYear(workYear);
    }

    public String getIssueDate() {
        return realmGet$IssueDate();
    }

    public void setIssueDate(String issueDate) {
        realmSet$IssueDate(issueDate);
    }

    // Realm proxy accessors; managed proxies override these.
    @Override
    public int realmGet$CompanyID() {
        // On a plain instance each realmGet$ just returns its field, with no conversion or default
        // applied.
        return CompanyID;
    }

    @Override
    public String realmGet$CompanyIndustry() {
        return CompanyIndustry;
    }

    @Override
    public String realmGet$CompanyLogoPath() {
        return CompanyLogoPath;
    }

    @Override
    public String realmGet$CompanyName() {
        return CompanyName;
    }

    @Override
    public String realmGet$CompanyNatureName() {
        return CompanyNatureName;
    }

    @Override
    public String realmGet$CompanyScale() {
        return CompanyScale;
    }

    @Override
    public int realmGet$DeparmentID() {
        return DeparmentID;
    }

    @Override
    public String realmGet$DeparmentName() {
        return DeparmentName;
    }

    @Override
    public boolean realmGet$Isshipping() {
        return Isshipping;
    }

    @Override
    public String realmGet$IssueDate() {
        return IssueDate;
    }

    @Override
    public String realmGet$JobEducationName() {
        return JobEducationName;
    }

    @Override
    public int realmGet$JobID() {
        return JobID;
    }

    @Override
    public String realmGet$JobIndustryName() {
        return JobIndustryName;
    }

    @Override
    public String realmGet$JobName() {
        return JobName;
    }

    @Override
    public String realmGet$LockDate() {
        return LockDate;
    }

    @Override
    public String realmGet$NewestRefreshDate() {
        return NewestRefreshDate;
    }

    @Override
    public String realmGet$PayValue() {
        return PayValue;
    }

    @Override
    public String realmGet$Pre_taxMonthlyPay() {
        return Pre_taxMonthlyPay;
    }

    @Override
    public double realmGet$Pre_taxMonthlyPayMax() {
        // The double fields are returned exactly as stored, including fractions that only the
        // realmSet$ methods can supply.
        return Pre_taxMonthlyPayMax;
    }

    @Override
    public double realmGet$Pre_taxMonthlyPayMin() {
        return Pre_taxMonthlyPayMin;
    }

    @Override
    public int realmGet$ResponseRate() {
        return ResponseRate;
    }

    @Override
    public String realmGet$WorkAddressShowName() {
        return WorkAddressShowName;
    }

    @Override
    public int realmGet$WorkYear() {
        return WorkYear;
    }

    @Override
    public String realmGet$WorkYearName() {
        return WorkYearName;
    }

    @Override
    public boolean realmGet$isShowMonthlyPay() {
        return isShowMonthlyPay;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public int realmGet$type() {
        // Returns 3 for a new bean unless something changed it after construction.
        return type;
    }

    @Override
    public void realmSet$CompanyID(int companyID) {
        // Each realmSet$ stores its argument without checks, so null strings and negative or zero
        // numbers pass straight through.
        CompanyID = companyID;
    }

    @Override
    public void realmSet$CompanyIndustry(String companyIndustry) {
        CompanyIndustry = companyIndustry;
    }

    @Override
    public void realmSet$CompanyLogoPath(String companyLogoPath) {
        CompanyLogoPath = companyLogoPath;
    }

    @Override
    public void realmSet$CompanyName(String companyName) {
        CompanyName = companyName;
    }

    @Override
    public void realmSet$CompanyNatureName(String companyNatureName) {
        CompanyNatureName = companyNatureName;
    }

    @Override
    public void realmSet$CompanyScale(String companyScale) {
        CompanyScale = companyScale;
    }

    @Override
    public void realmSet$DeparmentID(int deparmentID) {
        DeparmentID = deparmentID;
    }

    @Override
    public void realmSet$DeparmentName(String deparmentName) {
        DeparmentName = deparmentName;
    }

    @Override
    public void realmSet$Isshipping(boolean isshipping) {
        Isshipping = isshipping;
    }

    @Override
    public void realmSet$IssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    @Override
    public void realmSet$JobEducationName(String jobEducationName) {
        JobEducationName = jobEducationName;
    }

    @Override
    public void realmSet$JobID(int jobID) {
        // Writing the primary key here on a plain bean just replaces the int; a Realm uses it as
        // the row identity only once the bean is stored.
        JobID = jobID;
    }

    @Override
    public void realmSet$JobIndustryName(String jobIndustryName) {
        JobIndustryName = jobIndustryName;
    }

    @Override
    public void realmSet$JobName(String jobName) {
        JobName = jobName;
    }

    @Override
    public void realmSet$LockDate(String lockDate) {
        LockDate = lockDate;
    }

    @Override
    public void realmSet$NewestRefreshDate(String newestRefreshDate) {
        NewestRefreshDate = newestRefreshDate;
    }

    @Override
    public void realmSet$PayValue(String payValue) {
        PayValue = payValue;
    }

    @Override
    public void realmSet$Pre_taxMonthlyPay(String pre_taxMonthlyPay) {
        Pre_taxMonthlyPay = pre_taxMonthlyPay;
    }

    @Override
    public void realmSet$Pre_taxMonthlyPayMax(double pre_taxMonthlyPayMax) {
        // Takes a double, unlike the public setter, so fractional bounds can be stored only
        // through this method or its minimum counterpart.
        Pre_taxMonthlyPayMax = pre_taxMonthlyPayMax;
    }

    @Override
    public void realmSet$Pre_taxMonthlyPayMin(double pre_taxMonthlyPayMin) {
        Pre_taxMonthlyPayMin = pre_taxMonthlyPayMin;
    }

    @Override
    public void realmSet$ResponseRate(int responseRate) {
        ResponseRate = responseRate;
    }

    @Override
    public void realmSet$WorkAddressShowName(String workAddressShowName) {
        WorkAddressShowName = workAddressShowName;
    }

    @Override
    public void realmSet$WorkYear(int workYear) {
        WorkYear = workYear;
    }

    @Override
    public void realmSet$WorkYearName(String workYearName) {
        WorkYearName = workYearName;
    }

    @Override
    public void realmSet$isShowMonthlyPay(boolean isShowMonthlyPay) {
        // The "this." prefix is needed because the parameter shadows the field; a bare assignment
        // would set the parameter to itself and leave the field unchanged.
        this.isShowMonthlyPay = isShowMonthlyPay;
    }

    @Override
    public void realmSet$tag(String tag) {
        // Same shadowing reason: without "this." the tag field would never change.
        this.tag = tag;
    }

    @Override
    public void realmSet$type(int type) {
        // The constructor relies on this method to apply the default 3, so a change here also
        // changes how new beans start.
        this.type = type;
    }

}
