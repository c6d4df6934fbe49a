/*
 * Plain mutable holder that pairs a report reason's text with its ticked state; both start as null
 * and false until the setters run.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * One reason of the false-job-information report (GetJobIllegalReportType) and whether the user
 * ticked it.
 */
public class ReportReasonBean {

    private String reason;
    private boolean checked;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
