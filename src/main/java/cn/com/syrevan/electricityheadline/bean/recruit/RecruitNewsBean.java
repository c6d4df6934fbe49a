/*
 * Plain Serializable bean holding a company name, a title, a company ID stored as a String, and a
 * list of job names.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.ArrayList;

public class RecruitNewsBean implements Serializable {

    private String CompanyName;

    private String Title;

    private String CompanyID;

    /**
     * The setter keeps the given list reference and the getter returns that same object, so
     * changes on either side show in both; the field is null until set.
     */
    private ArrayList<String> JobName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public ArrayList<String> getJobName() {
        return JobName;
    }

    public void setJobName(ArrayList<String> jobName) {
        JobName = jobName;
    }
}
