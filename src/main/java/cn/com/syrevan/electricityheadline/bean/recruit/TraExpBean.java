/*
 * Holds one training-experience record as plain strings and ints, plus two view-state fields that
 * are not part of the record's data. Callers fill it through setters, and no setter checks or
 * converts its value. Two instances count as equal when their ID values match, whatever the other
 * fields hold.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class TraExpBean implements Serializable{
    private int ID;

    /**
     * Dates are kept as raw strings and nothing here parses them, so their format and whether the
     * start comes before the end are up to whoever sets them.
     */
    private String TrainStartDate;

    private String TrainEndDate;

    private String TrainOrganization;

    private String TrainCourse;

    private String TrainAddress;

    private String GetCertificate;

    private String TrainDescirbe;

    private String RecordDate;

    private int ResumeID;

    /**
     * Starts true for every new instance and changes only through setSimpleView.
     */
    private boolean simpleView = true; //是否是简化视图
    /**
     * Starts at 0; the class gives this number no meaning of its own and only stores it.
     */
    private int dataType = 0;

    public boolean isSimpleView() {
        return simpleView;
    }

    public void setSimpleView(boolean simpleView) {
        this.simpleView = simpleView;
    }

    public int getID() {
        return ID;
    }

    public void setID(int id) {
        this.ID = id;
    }

    public String getTrainStartDate() {
        return TrainStartDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.TrainStartDate = trainStartDate;
    }

    public String getTrainEndDate() {
        return TrainEndDate;
    }

    public void setTrainEndDate(String trainEndDate) {
        this.TrainEndDate = trainEndDate;
    }

    public String getTrainOrganization() {
        return TrainOrganization;
    }

    public void setTrainOrganization(String trainOrganization) {
        this.TrainOrganization = trainOrganization;
    }

    public String getTrainCourse() {
        return TrainCourse;
    }

    public void setTrainCourse(String trainCourse) {
        this.TrainCourse = trainCourse;
    }

    public String getTrainAddress() {
        return TrainAddress;
    }

    public void setTrainAddress(String trainAddress) {
        this.TrainAddress = trainAddress;
    }

    public String getGetCertificate() {
        return GetCertificate;
    }

    public void setGetCertificate(String getCertificate) {
        this.GetCertificate = getCertificate;
    }

    public String getTrainDescirbe() {
        return TrainDescirbe;
    }

    public void setTrainDescirbe(String trainDescirbe) {
        this.TrainDescirbe = trainDescirbe;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        this.RecordDate = recordDate;
    }

    public int getResumeID() {
        return ResumeID;
    }

    public void setResumeID(int resumeID) {
        this.ResumeID = resumeID;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument fails instanceof and reaches super.equals, whose identity test returns
        // false; any other non-TraExpBean argument returns false the same way. For example, two
        // beans with ID 5 and different courses are equal.
        if(object instanceof TraExpBean){
            TraExpBean eb = (TraExpBean) object;
            return ID == eb.ID;
        }else{
            return super.equals(object);
        }

    }
}
