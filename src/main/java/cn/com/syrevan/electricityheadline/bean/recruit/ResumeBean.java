/*
 * Holds one resume summary as a plain Serializable bean with paired getters and setters and no
 * logic. Each field keeps whatever its setter received; strings start null, numbers 0 and flags
 * false.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class ResumeBean implements Serializable{

    private String UserName;

    /**
     * Its getter is named isIsDefault, following the field's capitalized name.
     */
    private boolean IsDefault;

    private String ResumeUpdateDate;

    /**
     * ResumeID is a long, so IDs beyond the int range, for example 3000000000, fit without
     * overflow.
     */
    private long ResumeID;

    /**
     * Stored as an int with no range check here.
     */
    private int IntegrityValue;

    private int ResumeOpenTyple;

    private String ResumeTitle;

    private int ResumeLanguageType;

    /**
     * The isCheck flag sits beside the resume data with its own pair isCheck/setCheck; nothing in
     * this class reads it.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getResumeID() {
        return ResumeID;
    }

    public void setResumeID(long resumeID) {
        ResumeID = resumeID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getResumeTitle() {
        return ResumeTitle;
    }

    public void setResumeTitle(String resumeTitle) {
        ResumeTitle = resumeTitle;
    }

    public int getIntegrityValue() {
        return IntegrityValue;
    }

    public void setIntegrityValue(int integrityValue) {
        IntegrityValue = integrityValue;
    }

    public int getResumeOpenTyple() {
        return ResumeOpenTyple;
    }

    public void setResumeOpenTyple(int resumeOpenTyple) {
        ResumeOpenTyple = resumeOpenTyple;
    }

    public String getResumeUpdateDate() {
        return ResumeUpdateDate;
    }

    public void setResumeUpdateDate(String resumeUpdateDate) {
        ResumeUpdateDate = resumeUpdateDate;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public int getResumeLanguageType() {
        return ResumeLanguageType;
    }

    public void setResumeLanguageType(int resumeLanguageType) {
        ResumeLanguageType = resumeLanguageType;
    }
}
