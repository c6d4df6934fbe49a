/*
 * Holds one user's profile and resume summary: text fields for name, contact and latest job, int
 * codes for resume settings, two verification flags and two ids. Every String field starts as an
 * empty string, so a fresh instance returns "" rather than null from its getters until a setter
 * stores null. Setters copy values in unchecked, and the class defines no equality of its own, so
 * instances compare by identity.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    private String UserName = ""; //用户姓名

    /**
     * Kept apart from DefaultResumeID; both are plain longs starting at 0, and nothing here keeps
     * them in step.
     */
    private long UserResumeID; //简历id
    private String UserPhone = ""; //用户联系电话

    private String UserEmail = ""; //用户邮箱

    private String UserHeadImgPath = ""; //用户头像

    private String RD_CompanyName = ""; //最新就业单位名称

    private String RD_OfficeholdingName = ""; //最新就业单位职位名称

    private String SkillDescribe = ""; //个人核心能力

    /**
     * These int codes start at 0 and are stored as given with no range enforced, so code 0 cannot
     * be told apart from a field that was never set.
     */
    private int ResumeWorkType; //期望工作性质

    private int IntegrityValue; //简历完整度

    private int ApplyJobState; //在职状态

    private int ResumeOpenTyple; //简历公开类型

    /**
     * Both flags start false; the isCheckEmail and isCheckPhone accessors follow boolean getter
     * naming, which drops the Is prefix.
     */
    private boolean IsCheckEmail; //是否通过邮箱验证

    private boolean IsCheckPhone; //是否通过手机验证

    private long DefaultResumeID; //默认简历id

    private String HintMessage = ""; //消息注释提示

    /**
     * Unlike the string fields this id has no initializer and reads 0 until set.
     */
    private long UserID;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }


    public long getUserResumeID() {
        return UserResumeID;
    }

    public void setUserResumeID(long userResumeID) {
        this.UserResumeID = userResumeID;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        this.UserPhone = userPhone;
    }

    public String getUserEmail() {
        return UserEmail;
    }

    public void setUserEmail(String userEmail) {
        this.UserEmail = userEmail;
    }

    public String getUserHeadImgPath() {
        return UserHeadImgPath;
    }

    public void setUserHeadImgPath(String userHeadImgPath) {
        this.UserHeadImgPath = userHeadImgPath;
    }

    public String getRD_CompanyName() {
        return RD_CompanyName;
    }

    public void setRD_CompanyName(String rdCompanyName) {
        this.RD_CompanyName = rdCompanyName;
    }

    public String getRD_OfficeholdingName() {
        return RD_OfficeholdingName;
    }

    public void setRD_OfficeholdingName(String rdOfficeholdingName) {
        this.RD_OfficeholdingName = rdOfficeholdingName;
    }

    public String getSkillDescribe() {
        return SkillDescribe;
    }

    public void setSkillDescribe(String skillDescribe) {
        this.SkillDescribe = skillDescribe;
    }

    public int getResumeWorkType() {
        return ResumeWorkType;
    }

    public void setResumeWorkType(int resumeWorkType) {
        this.ResumeWorkType = resumeWorkType;
    }

    public int getIntegrityValue() {
        return IntegrityValue;
    }

    public void setIntegrityValue(int integrityValue) {
        this.IntegrityValue = integrityValue;
    }

    public int getApplyJobState() {
        return ApplyJobState;
    }

    public void setApplyJobState(int applyJobState) {
        this.ApplyJobState = applyJobState;
    }

    public int getResumeOpenTyple() {
        return ResumeOpenTyple;
    }

    public void setResumeOpenTyple(int resumeOpenTyple) {
        this.ResumeOpenTyple = resumeOpenTyple;
    }

    public boolean isCheckEmail() {
        return IsCheckEmail;
    }

    public void setCheckEmail(boolean checkEmail) {
        IsCheckEmail = checkEmail;
    }

    public boolean isCheckPhone() {
        return IsCheckPhone;
    }

    public void setCheckPhone(boolean checkPhone) {
        IsCheckPhone = checkPhone;
    }

    public long getDefaultResumeID() {
        return DefaultResumeID;
    }

    public void setDefaultResumeID(long defaultResumeID) {
        DefaultResumeID = defaultResumeID;
    }

    public String getHintMessage() {
        return HintMessage;
    }

    public void setHintMessage(String hintMessage) {
        this.HintMessage = hintMessage;
    }

    public long getUserID() {
        return UserID;
    }

    public void setUserID(long userID) {
        this.UserID = userID;
    }

    /**
     * Declared after the accessors but written out with the rest, since the class is Serializable
     * and this field is not transient; it starts empty like the other strings.
     */
    private String UserPwd = "";

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String userPwd) {
        this.UserPwd = userPwd;
    }

}
