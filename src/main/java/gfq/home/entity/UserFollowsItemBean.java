/*
 * Holds one entry of the items list carried by UserFollowsBean: a long id, nickname, headImg
 * string, int userType, int isVip, an introduction and the two booleans isFollows and
 * isFollowsOfMe. Setters store values unchanged and return this, so an entry can be filled in one
 * chained expression. Unset fields stay at 0, false or null.
 */
package gfq.home.entity;

public class UserFollowsItemBean {

    private long id;
    private String nickname;
    private String headImg;
    private int userType;
    private int isVip;
    private String introduce;
    private boolean isFollows;
    private boolean isFollowsOfMe;

    @Override
    public String toString() {
        // isFollowsOfMe is left out of this text, so two entries that differ only in that field
        // print the same.
        return "UserFollowsItemBean{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", headImg='" + headImg + '\'' +
                ", userType=" + userType +
                ", isVip=" + isVip +
                ", introduce='" + introduce + '\'' +
                ", isFollows=" + isFollows +
                '}';
    }

    /**
     * The accessor pair for isFollowsOfMe drops the field's is prefix in the setter, giving
     * isFollowsOfMe and setFollowsOfMe. The same pattern holds for isFollows and setFollows.
     */
    public boolean isFollowsOfMe() {
        return isFollowsOfMe;
    }

    public UserFollowsItemBean setFollowsOfMe(boolean followsOfMe) {
        isFollowsOfMe = followsOfMe;
        return this;
    }

    /**
     * id is a long, while the maxid and minid values in UserFollowsBean are int.
     */
    public long getId() {
        return id;
    }

    public UserFollowsItemBean setId(long id) {
        this.id = id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public UserFollowsItemBean setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public UserFollowsItemBean setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public int getUserType() {
        return userType;
    }

    public UserFollowsItemBean setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    public int getIsVip() {
        return isVip;
    }

    /**
     * isVip is an int rather than a boolean, so any value is stored as given with no range check.
     */
    public UserFollowsItemBean setIsVip(int isVip) {
        this.isVip = isVip;
        return this;
    }

    public String getIntroduce() {
        return introduce;
    }

    public UserFollowsItemBean setIntroduce(String introduce) {
        this.introduce = introduce;
        return this;
    }

    public boolean isFollows() {
        return isFollows;
    }

    public UserFollowsItemBean setFollows(boolean follows) {
        isFollows = follows;
        return this;
    }
}
