/*
 * Describes one job posting in a company's job list as held by CompanyDetailsBean: two integer
 * ids, a title, requirement texts, a city, refresh and end times as strings, a salary label and a
 * numeric salary range. The accessors only read or write fields, with no validation. The class is
 * Serializable, so it can be serialized inside the company bean.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CompanyJobListBean implements Serializable{

    /**
     * Defaults to false; it is read through isshipping() and written through setIsshipping(), so
     * the two accessors have different stems and introspection treats them as separate properties,
     * shipping and isshipping.
     */
    private boolean Isshipping;
    private int JobID;
    private int CSCD_JobID;
    private String JobTitle;
    private String WorkYear;
    private String Education;
    private String WorkCity;
    /**
     * RefreshTime and EndTime are strings, so comparing or sorting them compares text, not dates.
     */
    private String RefreshTime;
    private String EndTime;
    /**
     * A display string kept apart from MaxSalary and MinSalary; nothing keeps the three consistent
     * or checks that MinSalary is at most MaxSalary.
     */
    private String Salary;
    private double MaxSalary;
    private double MinSalary;
    private String JobUrl;

    public boolean isshipping() {
        return Isshipping;
    }

    public void setIsshipping(boolean isshipping) {
        this.Isshipping = isshipping;
    }

    public int getJobID() {
        return JobID;
    }

    public void setJobID(int JobID) {
        this.JobID = JobID;
    }

    public int getCSCD_JobID() {
        return CSCD_JobID;
    }

    public void setCSCD_JobID(int CSCD_JobID) {
        this.CSCD_JobID = CSCD_JobID;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobTitle(String JobTitle) {
        this.JobTitle = JobTitle;
    }

    public String getWorkYear() {
        return WorkYear;
    }

    public void setWorkYear(String WorkYear) {
        this.WorkYear = WorkYear;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String Education) {
        this.Education = Education;
    }

    public String getWorkCity() {
        return WorkCity;
    }

    public void setWorkCity(String WorkCity) {
        this.WorkCity = WorkCity;
    }

    public String getRefreshTime() {
        return RefreshTime;
    }

    public void setRefreshTime(String RefreshTime) {
        this.RefreshTime = RefreshTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public String getSalary() {
        return Salary;
    }

    public void setSalary(String Salary) {
        this.Salary = Salary;
    }

    public double getMaxSalary() {
        return MaxSalary;
    }

    public void setMaxSalary(double MaxSalary) {
        this.MaxSalary = MaxSalary;
    }

    public double getMinSalary() {
        return MinSalary;
    }

    public void setMinSalary(double MinSalary) {
        this.MinSalary = MinSalary;
    }

    public String getJobUrl() {
        return JobUrl;
    }

    public void setJobUrl(String JobUrl) {
        this.JobUrl = JobUrl;
    }
}
