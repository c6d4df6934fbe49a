/*
 * A read-only header filled from the answer. There are no setters, so a change to the follow state
 * must be kept outside this object.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * Header of a user's self-media page (User/VUserInfo). isFollower is true when the current user
 * follows this user. Field names are the wire keys.
 */
public class SelfMediaHeadBean {

    private String headImg;
    private String nickname;
    private String introduce;
    /**
     * An int flag exactly as sent, not a boolean.
     */
    private int isVip;
    private int followerCount;
    /**
     * A boolean, unlike isVip, and its getter is also named isFollower.
     */
    private boolean isFollower;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public boolean isFollower() {
        return isFollower;
    }
}
