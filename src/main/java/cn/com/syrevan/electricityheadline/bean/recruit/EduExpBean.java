/*
 * Holds one education entry of a resume plus two view fields, simpleView and dataType, which the
 * constructor presets. Equality is by ID alone, so anything that relies on equals, such as
 * List.contains or List.remove, treats entries with the same ID as the same entry.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * 描述：教育经历
 */

public class EduExpBean implements Serializable {

    private int ID;
    private String EducationStartDate;
    private String EducationEndDate;
    private String GraduateInstitutionsName;
    /**
     * An int code with no mapping kept here; default 0.
     */
    private int DegreeType;
    private String MajorName;
    private String MajorDescribe;
    private String CreateDate;
    private int ResumeID;
    private boolean simpleView;
    private int dataType;

    /**
     * Presets simpleView to true; dataType is set to 0, which an int field already holds by
     * default, and no other setter touches either field.
     */
    public EduExpBean() {
        this.simpleView = true;
        this.dataType = 0;
    }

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

    public String getEducationStartDate() {
        return EducationStartDate;
    }

    public void setEducationStartDate(String EducationStartDate) {
        this.EducationStartDate = EducationStartDate;
    }

    public String getEducationEndDate() {
        return EducationEndDate;
    }

    public void setEducationEndDate(String EducationEndDate) {
        this.EducationEndDate = EducationEndDate;
    }

    public String getGraduateInstitutionsName() {
        return GraduateInstitutionsName;
    }

    public void setGraduateInstitutionsName(String GraduateInstitutionsName) {
        this.GraduateInstitutionsName = GraduateInstitutionsName;
    }

    public int getDegreeType() {
        return DegreeType;
    }

    public void setDegreeType(int DegreeType) {
        this.DegreeType = DegreeType;
    }

    public String getMajorName() {
        return MajorName;
    }

    public void setMajorName(String MajorName) {
        this.MajorName = MajorName;
    }

    public String getMajorDescribe() {
        return MajorDescribe;
    }

    public void setMajorDescribe(String MajorDescribe) {
        this.MajorDescribe = MajorDescribe;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public int getResumeID() {
        return ResumeID;
    }

    public void setResumeID(int ResumeID) {
        this.ResumeID = ResumeID;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Compares only ID for any EduExpBean, so two fresh beans (both ID 0) are equal, and two beans
     * with ID 5 but different schools are equal too. Any other object, null included, goes to
     * Object.equals, which tests identity and so returns false.
     */
    @Override
    public boolean equals(Object obj) {

        if (obj instanceof EduExpBean) {
            return ID == ((EduExpBean) obj).ID;
        } else
            return super.equals(obj);
    }
}
