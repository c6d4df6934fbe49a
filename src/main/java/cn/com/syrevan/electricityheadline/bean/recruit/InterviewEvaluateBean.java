/*
 * Represents one interview evaluation: who wrote it and when, whether it is anonymous, and whether
 * the interview was attended. It also holds several grades, a label list, the review text, the
 * author's name, head image and sex, and a like count. It is a plain Serializable bean whose
 * accessors read and write fields directly, with no checks.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class InterviewEvaluateBean implements Serializable{
    private int ID ;
    private int UserID ;
    private String RecordDate ;
    private boolean IsAnonymity ;
    private boolean IsJoinInterview ;
    /**
     * Grade_Ego is an int and Grade_Synthesize a double, while the job-similarity, interviewer and
     * environment grades are strings, so the grades do not share one numeric type.
     */
    private int Grade_Ego ;
    private String Grade_JobSimilarity ;
    private String Grade_Interviewer ;
    private String Grade_Environment ;
    private double Grade_Synthesize ;
    /**
     * Interview_LabelList is a single string, not a collection; any splitting into separate labels
     * happens outside this class.
     */
    private String Interview_LabelList ;
    private String EvaluateContent ;
    private String UserName ;
    private String UserHeadImgPath ;
    /**
     * UserSex is a raw int code with no range check here.
     */
    private int UserSex ;

    /**
     * LikeCount is a plain int with no bounds; setLikeCount stores whatever count it is given,
     * negative values included.
     */
    private int LikeCount;


    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getRecordDate() {
        return RecordDate;
    }

    public void setRecordDate(String recordDate) {
        RecordDate = recordDate;
    }

    /**
     * Returns the flag as stored; hiding UserName or UserHeadImgPath for anonymous entries is not
     * done in this class.
     */
    public boolean isIsAnonymity() {
        return IsAnonymity;
    }

    public void setIsAnonymity(boolean isAnonymity) {
        IsAnonymity = isAnonymity;
    }

    public boolean isIsJoinInterview() {
        return IsJoinInterview;
    }

    public void setIsJoinInterview(boolean isJoinInterview) {
        IsJoinInterview = isJoinInterview;
    }

    public int getGrade_Ego() {
        return Grade_Ego;
    }

    public void setGrade_Ego(int grade_Ego) {
        Grade_Ego = grade_Ego;
    }

    public String getGrade_JobSimilarity() {
        return Grade_JobSimilarity;
    }

    public void setGrade_JobSimilarity(String grade_JobSimilarity) {
        Grade_JobSimilarity = grade_JobSimilarity;
    }

    public String getGrade_Interviewer() {
        return Grade_Interviewer;
    }

    public void setGrade_Interviewer(String grade_Interviewer) {
        Grade_Interviewer = grade_Interviewer;
    }

    public String getGrade_Environment() {
        return Grade_Environment;
    }

    public void setGrade_Environment(String grade_Environment) {
        Grade_Environment = grade_Environment;
    }

    public double getGrade_Synthesize() {
        return Grade_Synthesize;
    }

    /**
     * Stores the double as given; nothing here derives it from or checks it against the other
     * grade fields.
     */
    public void setGrade_Synthesize(double grade_Synthesize) {
        Grade_Synthesize = grade_Synthesize;
    }

    public String getInterview_LabelList() {
        return Interview_LabelList;
    }

    public void setInterview_LabelList(String interview_LabelList) {
        Interview_LabelList = interview_LabelList;
    }

    public String getEvaluateContent() {
        return EvaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        EvaluateContent = evaluateContent;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserHeadImgPath() {
        return UserHeadImgPath;
    }

    public void setUserHeadImgPath(String userHeadImgPath) {
        UserHeadImgPath = userHeadImgPath;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }
}
