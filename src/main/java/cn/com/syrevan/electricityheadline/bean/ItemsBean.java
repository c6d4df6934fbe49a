/*
 * Stores one feed item both as a Realm database row and as a Parcelable for passing between
 * Android components. Every public getter and setter goes through a realmGet$ or realmSet$
 * accessor rather than a field, so a Realm proxy subclass can redirect them to managed storage,
 * while this class's own accessors simply read and write the fields. tid is the primary key, and
 * check is excluded from Realm but still travels in the parcel. equals and hashCode both use the
 * pair tid and id, and the parcel methods write and read the same twenty-one values in the same
 * order.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ItemsBeanRealmProxyInterface;

public class ItemsBean extends RealmObject implements Parcelable, ItemsBeanRealmProxyInterface {

    /**
     * Defaults to 1 in both constructors; the Parcel constructor then overwrites it with the
     * parcelled value.
     */
    private int type;

    private boolean isRead;
    private String loadDate;

    @Ignore
    private boolean check;

    private String descriptionString;
    private long id;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    private String tag;

    private String html;

    public String getTag() {
        return realmGet$tag();
    }

    public void setTag(String tag) {
        realmSet$tag(tag);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public boolean isRead() {
        return realmGet$isRead();
    }

    public void setRead(boolean read) {
        realmSet$isRead(read);
    }

    public String getLoadDate() {
        return realmGet$loadDate();
    }

    public void setLoadDate(String loadDate) {
        realmSet$loadDate(loadDate);
    }

    /**
     * Primary key of the Realm table: two items with the same tid map to the same row, so tid must
     * be unique per stored item.
     */
    @PrimaryKey
    private long tid;

    public long getId() {
        return realmGet$id();
    }


    public void setId(long id) {
        realmSet$id(id);
    }

    public long getTid() {
        return realmGet$tid();
    }

    public void setTid(long tid) {
        realmSet$tid(tid);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

    public String getIndate() {
        return realmGet$indate();
    }

    public void setIndate(String indate) {
        realmSet$indate(indate);
    }

    public String getHeadImg() {
        return realmGet$headImg();
    }

    public void setHeadImg(String headImg) {
        realmSet$headImg(headImg);
    }

    public UserBean getUser() {
        return realmGet$user();
    }

    public void setUser(UserBean user) {
        realmSet$user(user);
    }

    /**
     * Goes through realmGet$user and realmSet$user like the scalar fields; in the parcel it is
     * nested via writeParcelable and may be null.
     */
    private UserBean user;

    private int newType;
    private int showTempate;
    private boolean isAd;
    private String url;

    public int getNewType() {
        return realmGet$newType();
    }

    public void setNewType(int newType) {
        realmSet$newType(newType);
    }

    public int getShowTempate() {
        return realmGet$showTempate();
    }

    public void setShowTempate(int showTempate) {
        realmSet$showTempate(showTempate);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public int getComment() {
        return realmGet$comment();
    }

    public void setComment(int comment) {
        realmSet$comment(comment);
    }

    private int comment;

    private int jumpType;

    public int getJumpType() {
        return realmGet$jumpType();
    }

    public void setJumpType(int jumpType) {
        realmSet$jumpType(jumpType);
    }

    public String getImageList() {
        return realmGet$imageList();
    }

    public void setImageList(String imageList) {
        realmSet$imageList(imageList);
    }

    private String imageList;

    public String getDescriptionString() {
        return realmGet$descriptionString();
    }

    public void setDescriptionString(String descriptionString) {
        realmSet$descriptionString(descriptionString);
    }

    public boolean isAd() {
        return realmGet$isAd();
    }

    public void setAd(boolean ad) {
        realmSet$isAd(ad);
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String calculateDescriptionString() {
        StringBuffer stringBuffer = new StringBuffer();
        return stringBuffer.toString();
    }

    /**
     * Lists the persisted values through the realmGet$ accessors; type, tag, html and check are
     * not included.
     */
    @Override
    public String toString() {
        return "ItemsBean{" +
                "isRead=" + realmGet$isRead() +
                ", loadDate='" + realmGet$loadDate() + '\'' +
                ", descriptionString='" + realmGet$descriptionString() + '\'' +
                ", id=" + realmGet$id() +
                ", title='" + realmGet$title() + '\'' +
                ", source='" + realmGet$source() + '\'' +
                ", indate='" + realmGet$indate() + '\'' +
                ", headImg='" + realmGet$headImg() + '\'' +
                ", tid=" + realmGet$tid() +
                ", user=" + realmGet$user() +
                ", newType=" + realmGet$newType() +
                ", showTempate=" + realmGet$showTempate() +
                ", isAd=" + realmGet$isAd() +
                ", url=" + realmGet$url() +
                ", comment=" + realmGet$comment() +
                ", jumpType=" + realmGet$jumpType() +
                ", imageList='" + realmGet$imageList() + '\'' +
                '}';
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them, using the public setters so
     * that a proxy instance stores them through its accessors. The loadDate and type defaults set
     * first are replaced by parcelled values a few steps later.
     */
    protected ItemsBean(Parcel in) {
        // a Realm proxy sets up its state before the defaults are applied
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$loadDate("");
        realmSet$type(1);
        setRead(in.readByte() != 0);
        setLoadDate(in.readString());
        setDescriptionString(in.readString());
        // check has no accessor, so it is assigned directly, matching the direct read in
        // writeToParcel.
        check = in.readByte() != 0;
        setId(in.readLong());
        setTitle(in.readString());
        setSource(in.readString());
        setIndate(in.readString());
        setHeadImg(in.readString());
        setTid(in.readLong());
        // A null user written by writeParcelable comes back here as null.
        setUser(in.readParcelable(UserBean.class.getClassLoader()));
        setNewType(in.readInt());
        setShowTempate(in.readInt());
        setAd(in.readByte() != 0);
        setUrl(in.readString());
        setComment(in.readInt());
        setJumpType(in.readInt());
        setImageList(in.readString());
        setType(in.readInt());
        setTag(in.readString());
        setHtml(in.readString());
    }

    /**
     * Gives a fresh item an empty loadDate and type 1; every other field starts at its Java
     * default.
     */
    public ItemsBean() {
        // a Realm proxy sets up its state before the defaults are applied
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$loadDate("");
        realmSet$type(1);
    }

    public String getHtml() {
        return realmGet$html();
    }

    public void setHtml(String html) {
        realmSet$html(html);
    }

    /**
     * Two ItemsBean values are equal only when both tid and id match; for example, tid 5 with id 7
     * and tid 5 with id 8 differ. Any other argument falls back to the superclass's equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ItemsBean) {
            return this.getTid() == ((ItemsBean) obj).getTid() && this.getId() == ((ItemsBean) obj).getId();
        }
        return super.equals(obj);
    }

    /**
     * Folds each 64-bit key into 32 bits by XOR-ing its high and low halves, then combines them as
     * 31 times the tid part plus the id part, with silent int overflow. It uses the same two
     * values as equals, so equal items hash alike. Example: tid 5 and id 7 give 31*5+7 = 162.
     */
    @Override
    public int hashCode() {
        long tid = getTid();
        long id = getId();
        return 31 * (int) (tid ^ (tid >>> 32)) + (int) (id ^ (id >>> 32));
    }

    /**
     * Rebuilds an item through the Parcel constructor, which yields a plain instance created with
     * new, not one managed by a Realm.
     */
    public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel in) {
            return new ItemsBean(in);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as one byte (1 for true, 0 for false) and reads every persisted value
     * through its getter, so a managed proxy contributes its stored values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isRead() ? 1 : 0));
        dest.writeString(getLoadDate());
        dest.writeString(getDescriptionString());
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeLong(getId());
        dest.writeString(getTitle());
        dest.writeString(getSource());
        dest.writeString(getIndate());
        dest.writeString(getHeadImg());
        dest.writeLong(getTid());
        dest.writeParcelable(getUser(), flags);
        dest.writeInt(getNewType());
        dest.writeInt(getShowTempate());
        dest.writeByte((byte) (isAd() ? 1 : 0));
        dest.writeString(getUrl());
        dest.writeInt(getComment());
        dest.writeInt(getJumpType());
        dest.writeString(getImageList());
        dest.writeInt(getType());
        dest.writeString(getTag());
        dest.writeString(getHtml());
    }

    /**
     * Base accessors: each one only returns its backing field, and the public getters above call
     * nothing else.
     */
    @Override
    public int realmGet$comment() {
        return comment;
    }

    @Override
    public String realmGet$descriptionString() {
        return descriptionString;
    }

    @Override
    public String realmGet$headImg() {
        return headImg;
    }

    @Override
    public String realmGet$html() {
        return html;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageList() {
        return imageList;
    }

    @Override
    public String realmGet$indate() {
        return indate;
    }

    @Override
    public boolean realmGet$isAd() {
        return isAd;
    }

    @Override
    public boolean realmGet$isRead() {
        return isRead;
    }

    @Override
    public int realmGet$jumpType() {
        return jumpType;
    }

    @Override
    public String realmGet$loadDate() {
        return loadDate;
    }

    @Override
    public int realmGet$newType() {
        return newType;
    }

    @Override
    public int realmGet$showTempate() {
        return showTempate;
    }

    @Override
    public String realmGet$source() {
        return source;
    }

    @Override
    public String realmGet$tag() {
        return tag;
    }

    @Override
    public long realmGet$tid() {
        return tid;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public UserBean realmGet$user() {
        return user;
    }

    /**
     * Base setters: each one only assigns its backing field with no checks, so null strings are
     * stored as given.
     */
    @Override
    public void realmSet$comment(int comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$descriptionString(String descriptionString) {
        this.descriptionString = descriptionString;
    }

    @Override
    public void realmSet$headImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public void realmSet$html(String html) {
        this.html = html;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageList(String imageList) {
        this.imageList = imageList;
    }

    @Override
    public void realmSet$indate(String indate) {
        this.indate = indate;
    }

    @Override
    public void realmSet$isAd(boolean isAd) {
        this.isAd = isAd;
    }

    @Override
    public void realmSet$isRead(boolean isRead) {
        this.isRead = isRead;
    }

    @Override
    public void realmSet$jumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public void realmSet$loadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    @Override
    public void realmSet$newType(int newType) {
        this.newType = newType;
    }

    @Override
    public void realmSet$showTempate(int showTempate) {
        this.showTempate = showTempate;
    }

    @Override
    public void realmSet$source(String source) {
        this.source = source;
    }

    @Override
    public void realmSet$tag(String tag) {
        this.tag = tag;
    }

    /**
     * Changing tid changes the primary key value and also the results of equals and hashCode, so
     * an item should not be re-keyed while it sits in a hash-based collection.
     */
    @Override
    public void realmSet$tid(long tid) {
        this.tid = tid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    /**
     * Only assigns the reference; the UserBean is neither copied nor checked here.
     */
    @Override
    public void realmSet$user(UserBean user) {
        this.user = user;
    }
}
