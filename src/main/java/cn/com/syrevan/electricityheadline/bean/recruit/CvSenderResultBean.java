/*
 * Carries the result for one job: its id and name, whether it succeeded, whether it was filtered,
 * and a failure cause as text. IsSucceed and IsFiltration are set independently, so nothing here
 * prevents both from being true. DefeatedCause stays null unless its setter supplies a value.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CvSenderResultBean implements Serializable{

    private int JobID;
    private String JobName;
    private boolean IsSucceed;
    private boolean IsFiltration;
    private String DefeatedCause;

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public int getJobID() {
        return JobID;
    }

    public void setJobID(int JobID) {
        this.JobID = JobID;
    }

    public boolean isSucceed() {
        return IsSucceed;
    }

    public void setSucceed(boolean succeed) {
        IsSucceed = succeed;
    }

    public boolean isFiltration() {
        return IsFiltration;
    }

    public void setFiltration(boolean filtration) {
        IsFiltration = filtration;
    }

    public String getDefeatedCause() {
        return DefeatedCause;
    }

    public void setDefeatedCause(String DefeatedCause) {
        this.DefeatedCause = DefeatedCause;
    }
}
