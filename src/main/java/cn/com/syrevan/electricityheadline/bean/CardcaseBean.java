/*
 * Parcelable business-card record of 17 fields: sixteen strings plus a long user id. writeToParcel
 * and the Parcel constructor must write and read the fields in exactly the same order, and CREATOR
 * uses that constructor to rebuild instances on the receiving side. Every setter returns this so
 * calls can be chained, and toString prints every field.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardcaseBean implements Parcelable {
    private String id;              //主键
    private String realName;        //姓名
    private String position;        //职位
    private String mobile;          //手机
    private String address;         //公司地址
    private String headImg;         //头像
    private String email;           //邮件
    private String tex;             //传真
    private String www;             //公司网址
    private String companyName;     //公司名字
    private String companyLogo;     //公司logo
    /**
     * The only non-string field; it is parceled with writeLong and readLong as the twelfth value
     * in the sequence.
     */
    private long userId;            //用户id
    private String tempate;         //模板
    private String auth;
    private String indate;          //添加时间
    private String html;
    private String remarks;         //备注

    /**
     * Android looks up this static field to rebuild instances: createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an array of the given size with every slot null.
     */
    public static final Creator<CardcaseBean> CREATOR = new Creator<CardcaseBean>() {
        @Override
        public CardcaseBean createFromParcel(Parcel in) {
            return new CardcaseBean(in);
        }

        @Override
        public CardcaseBean[] newArray(int size) {
            return new CardcaseBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints html and remarks first, then the other fields in declaration order; a null string
        // shows up as 'null' inside the quotes.
        return "CardcaseBean{" +
                "html='" + html + '\'' +
                ", remarks='" + remarks + '\'' +
                ", id='" + id + '\'' +
                ", realName='" + realName + '\'' +
                ", position='" + position + '\'' +
                ", mobile='" + mobile + '\'' +
                ", address='" + address + '\'' +
                ", headImg='" + headImg + '\'' +
                ", email='" + email + '\'' +
                ", tex='" + tex + '\'' +
                ", www='" + www + '\'' +
                ", companyName='" + companyName + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", userId=" + userId +
                ", tempate='" + tempate + '\'' +
                ", auth='" + auth + '\'' +
                ", indate='" + indate + '\'' +
                '}';
    }

    /**
     * Leaves every string null and userId at 0 until the setters fill them in.
     */
    public CardcaseBean() {
    }

    /**
     * Reads must follow the order used in writeToParcel: eleven strings, then userId as a long,
     * then five strings. Swapping or skipping one read shifts every later value, for example
     * putting the mobile number into position.
     */
    protected CardcaseBean(Parcel in) {
        id = in.readString();
        realName = in.readString();
        position = in.readString();
        mobile = in.readString();
        address = in.readString();
        headImg = in.readString();
        email = in.readString();
        tex = in.readString();
        www = in.readString();
        companyName = in.readString();
        companyLogo = in.readString();
        userId = in.readLong();
        tempate = in.readString();
        auth = in.readString();
        indate = in.readString();
        html = in.readString();
        remarks = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added to the class must be written here and read back at the same position in
        // the Parcel constructor.
        dest.writeString(id);
        dest.writeString(realName);
        dest.writeString(position);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(headImg);
        dest.writeString(email);
        dest.writeString(tex);
        dest.writeString(www);
        dest.writeString(companyName);
        dest.writeString(companyLogo);
        dest.writeLong(userId);
        dest.writeString(tempate);
        dest.writeString(auth);
        dest.writeString(indate);
        dest.writeString(html);
        dest.writeString(remarks);
    }

    public String getHtml() {
        return html;
    }

    /**
     * Returning this lets a card be built in one chain, such as new
     * CardcaseBean().setId(...).setRealName(...).
     */
    public CardcaseBean setHtml(String html) {
        this.html = html;
        return this;
    }

    public String getRemarks() {
        return remarks;
    }

    public CardcaseBean setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }

    public String getId() {
        return id;
    }

    public CardcaseBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getRealName() {
        return realName;
    }

    public CardcaseBean setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public CardcaseBean setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public CardcaseBean setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public CardcaseBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public String getHeadImg() {
        return headImg;
    }

    public CardcaseBean setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CardcaseBean setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getTex() {
        return tex;
    }

    public CardcaseBean setTex(String tex) {
        this.tex = tex;
        return this;
    }

    public String getWww() {
        return www;
    }

    public CardcaseBean setWww(String www) {
        this.www = www;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public CardcaseBean setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public CardcaseBean setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    /**
     * Because userId is a primitive long, a card that is never given one keeps the value 0.
     */
    public CardcaseBean setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getTempate() {
        return tempate;
    }

    public CardcaseBean setTempate(String tempate) {
        this.tempate = tempate;
        return this;
    }

    public String getAuth() {
        return auth;
    }

    public CardcaseBean setAuth(String auth) {
        this.auth = auth;
        return this;
    }

    public String getIndate() {
        return indate;
    }

    public CardcaseBean setIndate(String indate) {
        this.indate = indate;
        return this;
    }
}
