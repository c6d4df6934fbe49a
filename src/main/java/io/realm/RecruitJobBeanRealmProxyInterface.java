package io.realm;

/**
 * Realm accessor pairs for a job listing. The company fields are id, name, logo path, industry,
 * nature and scale. The job fields are id, name, department, industry, education, work years,
 * address, pay, type, response rate, dates, a shipping flag and a tag. Every field has a getter
 * and a setter of the same type.
 */
public interface RecruitJobBeanRealmProxyInterface {
    public int realmGet$CompanyID();

    public void realmSet$CompanyID(int CompanyID);

    public int realmGet$JobID();

    public void realmSet$JobID(int JobID);

    public String realmGet$CompanyName();

    public void realmSet$CompanyName(String CompanyName);

    public String realmGet$CompanyLogoPath();

    public void realmSet$CompanyLogoPath(String CompanyLogoPath);

    public String realmGet$CompanyIndustry();

    public void realmSet$CompanyIndustry(String CompanyIndustry);

    public String realmGet$CompanyNatureName();

    public void realmSet$CompanyNatureName(String CompanyNatureName);

    public String realmGet$JobName();

    public void realmSet$JobName(String JobName);

    public String realmGet$DeparmentName();

    public void realmSet$DeparmentName(String DeparmentName);

    public String realmGet$JobIndustryName();

    public void realmSet$JobIndustryName(String JobIndustryName);

    public String realmGet$JobEducationName();

    public void realmSet$JobEducationName(String JobEducationName);

    /**
     * WorkYear is an int with its own WorkYearName text.
     */
    public int realmGet$WorkYear();

    public void realmSet$WorkYear(int WorkYear);

    public String realmGet$WorkYearName();

    public void realmSet$WorkYearName(String WorkYearName);

    public String realmGet$WorkAddressShowName();

    public void realmSet$WorkAddressShowName(String WorkAddressShowName);

    /**
     * Pay is held in several fields: Pre_taxMonthlyPay and PayValue as text, Pre_taxMonthlyPayMin
     * and Pre_taxMonthlyPayMax as double bounds, and the isShowMonthlyPay flag.
     */
    public String realmGet$Pre_taxMonthlyPay();

    public void realmSet$Pre_taxMonthlyPay(String Pre_taxMonthlyPay);

    public double realmGet$Pre_taxMonthlyPayMax();

    public void realmSet$Pre_taxMonthlyPayMax(double Pre_taxMonthlyPayMax);

    public double realmGet$Pre_taxMonthlyPayMin();

    public void realmSet$Pre_taxMonthlyPayMin(double Pre_taxMonthlyPayMin);

    public int realmGet$type();

    public void realmSet$type(int type);

    public boolean realmGet$isShowMonthlyPay();

    public void realmSet$isShowMonthlyPay(boolean isShowMonthlyPay);

    public int realmGet$ResponseRate();

    public void realmSet$ResponseRate(int ResponseRate);

    /**
     * NewestRefreshDate, LockDate and IssueDate are all held as Strings, not as date types.
     */
    public String realmGet$NewestRefreshDate();

    public void realmSet$NewestRefreshDate(String NewestRefreshDate);

    public String realmGet$CompanyScale();

    public void realmSet$CompanyScale(String CompanyScale);

    public String realmGet$LockDate();

    public void realmSet$LockDate(String LockDate);

    public String realmGet$PayValue();

    public void realmSet$PayValue(String PayValue);

    /**
     * DeparmentID is an int stored next to the DeparmentName text.
     */
    public int realmGet$DeparmentID();

    public void realmSet$DeparmentID(int DeparmentID);

    public boolean realmGet$Isshipping();

    public void realmSet$Isshipping(boolean Isshipping);

    public String realmGet$IssueDate();

    public void realmSet$IssueDate(String IssueDate);

    public String realmGet$tag();

    public void realmSet$tag(String tag);
}
