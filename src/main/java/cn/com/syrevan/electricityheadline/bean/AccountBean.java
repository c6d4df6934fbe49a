/*
 * Holds one account as plain fields with getters and setters. A JSON mapper fills it by field
 * name, and because it is Serializable it can travel inside an Intent or Bundle. No value is
 * checked or converted here. A key the answer leaves out keeps the Java default of 0, false or
 * null, so a 0 in an int field may mean either "absent" or a real zero.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.io.Serializable;

/**
 * The account returned by login, user info and phone binding (CommonBean data). Field names are
 * the JSON keys. userType 1 is self-media; isVip 1 is VIP; a mobile of "10000000000" means none.
 * isFollower is set only on another user's home page.
 */
public class AccountBean implements Serializable {
    /**
     * An int, so an account without an id reads as 0.
     */
    private int id;
    private String mobile;
    private String nickname;
    private String headImg;
    private String indate;
    /**
     * Counters are taken as sent; nothing here computes them from the date fields.
     */
    private int loginCount;
    /**
     * indate and lastdate stay as the server's date strings and are never parsed here.
     */
    private String lastdate;
    private int isPass;
    private String openid;
    /**
     * Kept as one string exactly as received. Any splitting into separate ids is left to its
     * users.
     */
    private String tagids;
    private String introduce;
    /**
     * followedCount and followerCount are two independent values read straight from the answer;
     * neither is derived from the other.
     */
    private int followedCount;
    private int followerCount;
    private int experiencePoints;
    /**
     * Taken as sent; rank is not computed from experiencePoints here.
     */
    private int rank;
    private int userType;
    private int isVip;
    /**
     * The accessors are named getvToken and setvToken, keeping the field's lower-case first
     * letter.
     */
    private String vToken;
    /**
     * The field, and with it the JSON key, is isFollower, while the accessors are isFollower and
     * setFollower. Only the field name matters for mapping by field.
     */
    private boolean isFollower;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTagids() {
        return tagids;
    }

    public void setTagids(String tagids) {
        this.tagids = tagids;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public void setExperiencePoints(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getvToken() {
        return vToken;
    }

    public void setvToken(String vToken) {
        this.vToken = vToken;
    }

    public boolean isFollower() {
        return isFollower;
    }

    public void setFollower(boolean follower) {
        isFollower = follower;
    }
}
