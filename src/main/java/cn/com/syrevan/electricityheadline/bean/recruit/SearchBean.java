/*
 * Groups the company and job result lists of one search with their counts and a search-time
 * string, as a Serializable bean. The counts are stored separately from the lists, and nothing
 * here keeps them equal, so a count of 40 can sit beside a list of 10.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBean implements Serializable {

    /**
     * Both lists are null until set, and the getters return the stored list object itself, so
     * callers share it and can modify it.
     */
    private ArrayList<MatchingCompBean> CompanyResult;

    private ArrayList<ItemJobBean> JobResult;

    private int ResultCount_Company;

    private int ResultCount_Job;

    /**
     * Kept as the string that was set; it is never parsed.
     */
    private String SearchTime;

    public ArrayList<MatchingCompBean> getCompanyResult() {
        return CompanyResult;
    }

    public void setCompanyResult(ArrayList<MatchingCompBean> companyResult) {
        CompanyResult = companyResult;
    }

    public ArrayList<ItemJobBean> getJobResult() {
        return JobResult;
    }

    public void setJobResult(ArrayList<ItemJobBean> jobResult) {
        JobResult = jobResult;
    }

    public int getResultCount_Company() {
        return ResultCount_Company;
    }

    public void setResultCount_Company(int resultCount_Company) {
        ResultCount_Company = resultCount_Company;
    }

    public int getResultCount_Job() {
        return ResultCount_Job;
    }

    public void setResultCount_Job(int resultCount_Job) {
        ResultCount_Job = resultCount_Job;
    }

    public String getSearchTime() {
        return SearchTime;
    }

    public void setSearchTime(String searchTime) {
        SearchTime = searchTime;
    }
}
