/*
 * Holds one user's profile: id, phone number, nickname, head image, registration date, login
 * count, last date, a pass value and a tag-id string. It is Parcelable. The all-args constructor
 * and the Parcel constructor are its only ways of being built. writeToParcel and the Parcel
 * constructor walk the nine fields in the same fixed order.
 */
package cn.com.syrevan.environment.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoItem implements Parcelable{
    private int id;
    private String mobile;
    private String nickname;
    private String headImg;
    private String indate;
    private int loginCount;
    private String lastdate;
    /**
     * isPass is a String, not a boolean, so callers must compare its text rather than test it as a
     * flag.
     */
    private String isPass;
    private String tagids;

    /**
     * Reads int, four strings, int, three strings, mirroring writeToParcel. Adding a field means
     * changing both methods in the same spot.
     */
    protected UserInfoItem(Parcel in) {
        id = in.readInt();
        mobile = in.readString();
        nickname = in.readString();
        headImg = in.readString();
        indate = in.readString();
        loginCount = in.readInt();
        lastdate = in.readString();
        isPass = in.readString();
        tagids = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mobile);
        dest.writeString(nickname);
        dest.writeString(headImg);
        dest.writeString(indate);
        dest.writeInt(loginCount);
        dest.writeString(lastdate);
        dest.writeString(isPass);
        dest.writeString(tagids);
    }

    /**
     * Android looks up this CREATOR to unparcel the type. It must stay a public static field with
     * this exact name.
     */
    public static final Creator<UserInfoItem> CREATOR = new Creator<UserInfoItem>() {
        @Override
        public UserInfoItem createFromParcel(Parcel in) {
            return new UserInfoItem(in);
        }

        @Override
        public UserInfoItem[] newArray(int size) {
            return new UserInfoItem[size];
        }
    };

    /**
     * Takes all nine fields in declaration order. Several adjacent String parameters, such as
     * indate, lastdate, isPass and tagids, can be swapped without a compile error.
     */
    public UserInfoItem(int id, String mobile, String nickname, String headImg, String indate, int loginCount, String lastdate, String isPass, String tagids) {
        this.id = id;
        this.mobile = mobile;
        this.nickname = nickname;
        this.headImg = headImg;
        this.indate = indate;
        this.loginCount = loginCount;
        this.lastdate = lastdate;
        this.isPass = isPass;
        this.tagids = tagids;
    }

    @Override
    public String toString() {
        return "UserInfoItem{" +
                "id=" + id +
                ", mobile='" + mobile + '\'' +
                ", nickname='" + nickname + '\'' +
                ", headImg='" + headImg + '\'' +
                ", indate='" + indate + '\'' +
                ", loginCount=" + loginCount +
                ", lastdate='" + lastdate + '\'' +
                ", isPass='" + isPass + '\'' +
                ", tagids='" + tagids + '\'' +
                '}';
    }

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

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getTagids() {
        return tagids;
    }

    public void setTagids(String tagids) {
        this.tagids = tagids;
    }
}
