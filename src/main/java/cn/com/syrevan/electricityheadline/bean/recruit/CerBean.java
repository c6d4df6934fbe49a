/*
 * Holds one certificate record tied to a resume by ResumeID, with its name, dates, issuer, file
 * path and description, plus two display fields, simpleView and dataType, that start as true and
 * 0. Equality rests on the record ID alone.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CerBean implements Serializable {
    private int ID;//证书记录编号
    private int ResumeID;//对应简历编号
    private String CertificateName;
    /**
     * GetDate and RecordDate are kept as text; nothing here parses or orders them.
     */
    private String GetDate;
    private String RecordDate;
    private String IssueUnit;
    private String CertificateFilePath;
    /**
     * Exposed as isShowResume/setShowResume, so introspection sees a property named showResume.
     */
    private boolean IsShowResume;
    private String CertificateDescribe;
    /**
     * Starts true, so a newly built bean is in simple view until setSimpleView(false) is called.
     */
    private boolean simpleView = true;// 是否简洁视图
    private int dataType=0;// 数据类型

    public boolean isSimpleView() {
        return simpleView;
    }

    public void setSimpleView(boolean simpleView) {
        this.simpleView = simpleView;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getCertificateName() {
        return CertificateName;
    }

    public void setCertificateName(String certificateName) {
        CertificateName = certificateName;
    }

    public String getGetDate() {
        return GetDate;
    }

    public void setGetDate(String getDate) {
        GetDate = getDate;
    }

    public String getIssueUnit() {
        return IssueUnit;
    }

    public void setIssueUnit(String issueUnit) {
        IssueUnit = issueUnit;
    }

    public String getCertificateFilePath() {
        return CertificateFilePath;
    }

    public void setCertificateFilePath(String certificateFilePath) {
        CertificateFilePath = certificateFilePath;
    }

    public boolean isShowResume() {
        return IsShowResume;
    }

    public void setShowResume(boolean showResume) {
        IsShowResume = showResume;
    }

    public String getCertificateDescribe() {
        return CertificateDescribe;
    }

    public void setCertificateDescribe(String certificateDescribe) {
        CertificateDescribe = certificateDescribe;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    public int getResumeID() {
        return ResumeID;
    }

    public void setResumeID(int resumeID) {
        ResumeID = resumeID;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CerBean) {
            CerBean cerBean = (CerBean) o;
            // Only ID is compared, so two beans not yet given IDs both hold 0 and count as equal,
            // even with different names or files.
            return ID == cerBean.ID;
        }
        // Non-CerBean arguments, null included, fall to Object identity and so give false.
        return super.equals(o);
    }
}
