/*
 * Holds one company evaluation: author display data, anonymity and praise flags, per-aspect scores
 * as strings, a description, a like count, tags and a nested reply (ReviewBean) that stays null
 * until set. CompanyDetailsBean keeps these both in its own list and inside IndexEvaluateBean. The
 * accessors only assign or return. The boolean fields use isX and setX names, so their bean
 * properties are anonymity and userPraise, not the field names.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.List;

public class EvaluateInfoBean implements Serializable {

    /**
     * Defaults to false; setting it does not blank UserName or HeadPicPath, which keep whatever
     * was set.
     */
    private boolean IsAnonymity;
    private String UserName;
    /**
     * An int code with default 0; no mapping to values is kept here.
     */
    private int UserSex;
    private String HeadPicPath;
    /**
     * Evaluation id as a long, the same type as the ID of CompanyDetailsBean.
     */
    private long EvaluteID;
    /**
     * Defaults to false; its setter changes only this flag and leaves LikeCount as it is, so a
     * caller that wants both in step must update the two itself.
     */
    private boolean IsUserPraise;
    private String EvaluateJob;
    /**
     * Scores are strings, so they may be null or non-numeric and must be parsed before any
     * arithmetic; the environmental score and time keep the spelling Evironmental, which their
     * accessors also use.
     */
    private String JobDescScore;
    private String InterviewerScore;
    private String EvironmentalScore;
    private String EvironmentalTime;
    private String DescInfo;
    private int LikeCount;
    /**
     * Null until set, so code that shows a reply must check for null.
     */
    private ReviewBean Review;
    /**
     * Stored and returned by reference, with no copy.
     */
    private List<String> Tags;

    public boolean isAnonymity() {
        return IsAnonymity;
    }

    public void setAnonymity(boolean anonymity) {
        IsAnonymity = anonymity;
    }

    public int getUserSex() {
        return UserSex;
    }

    public void setUserSex(int userSex) {
        UserSex = userSex;
    }

    public long getEvaluteID() {
        return EvaluteID;
    }

    public void setEvaluteID(long evaluteID) {
        EvaluteID = evaluteID;
    }

    public boolean isUserPraise() {
        return IsUserPraise;
    }

    public void setUserPraise(boolean userPraise) {
        IsUserPraise = userPraise;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getHeadPicPath() {
        return HeadPicPath;
    }

    public void setHeadPicPath(String HeadPicPath) {
        this.HeadPicPath = HeadPicPath;
    }

    public String getEvaluateJob() {
        return EvaluateJob;
    }

    public void setEvaluateJob(String EvaluateJob) {
        this.EvaluateJob = EvaluateJob;
    }

    public String getJobDescScore() {
        return JobDescScore;
    }

    public void setJobDescScore(String JobDescScore) {
        this.JobDescScore = JobDescScore;
    }

    public String getInterviewerScore() {
        return InterviewerScore;
    }

    public void setInterviewerScore(String InterviewerScore) {
        this.InterviewerScore = InterviewerScore;
    }

    public String getEvironmentalScore() {
        return EvironmentalScore;
    }

    public void setEvironmentalScore(String EvironmentalScore) {
        this.EvironmentalScore = EvironmentalScore;
    }

    public String getDescInfo() {
        return DescInfo;
    }

    public void setDescInfo(String DescInfo) {
        this.DescInfo = DescInfo;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public ReviewBean getReview() {
        return Review;
    }

    public void setReview(ReviewBean Review) {
        this.Review = Review;
    }

    public String getEvironmentalTime() {
        return EvironmentalTime;
    }

    public void setEvironmentalTime(String environmentalTime) {
        EvironmentalTime = environmentalTime;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    /**
     * Reply attached to an evaluation: the replier's name, head image path, work title, text and
     * time, all strings with plain accessors; it is Serializable so the enclosing evaluation can
     * be serialized with a reply present.
     */
    public static class ReviewBean implements Serializable {

        private String UserName;
        private String HeadPicPath;
        private String WorkTitle;
        private String ReviewContent;
        private String ReviewTime;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getHeadPicPath() {
            return HeadPicPath;
        }

        public void setHeadPicPath(String HeadPicPath) {
            this.HeadPicPath = HeadPicPath;
        }

        public String getWorkTitle() {
            return WorkTitle;
        }

        public void setWorkTitle(String WorkTitle) {
            this.WorkTitle = WorkTitle;
        }

        public String getReviewContent() {
            return ReviewContent;
        }

        public void setReviewContent(String ReviewContent) {
            this.ReviewContent = ReviewContent;
        }

        public String getReviewTime() {
            return ReviewTime;
        }

        public void setReviewTime(String ReviewTime) {
            this.ReviewTime = ReviewTime;
        }
    }
}
