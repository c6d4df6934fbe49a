/*
 * Carries one comment: body, subject, dateCreated, id, parentId, counts, the user and toUser
 * UserBeans, and an executeAnim flag that the code only stores and returns. It can cross an
 * Android Parcel, where writeToParcel and the Parcel constructor must handle fields in the same
 * order. pointUsers is left out of parceling, so it is null after a round trip. The no-argument
 * constructor leaves every field at its default.
 */
package cn.com.syrevan.environment.model.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentBean implements Parcelable {

    private boolean executeAnim;

    private String body;
    private int childCount;
    private String dateCreated;
    private long id;
    private int ispointpraise;
    private int parentId;
    private int pointPraise;
    private String subject;
    private UserBean toUser;
    private UserBean user;
    /**
     * Typed as Object and not parceled, so any value set here is lost when the bean passes through
     * a Parcel.
     */
    private Object pointUsers;

    public CommentBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.executeAnim ? 1 : 0));
        dest.writeString(this.body);
        dest.writeInt(this.childCount);
        dest.writeString(this.dateCreated);
        // id is the only long field, so writeLong here must pair with readLong at the same
        // position in the constructor.
        dest.writeLong(this.id);
        dest.writeInt(this.ispointpraise);
        dest.writeInt(this.parentId);
        dest.writeInt(this.pointPraise);
        dest.writeString(this.subject);
        // Both users are written as nested Parcelables, so UserBean must itself be Parcelable; a
        // null user is written as null and read back as null.
        dest.writeParcelable(this.toUser, flags);
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Reads in exactly the order writeToParcel writes: the flag, body, childCount, dateCreated,
     * id, three ints, subject, toUser, then user. Moving or adding a field on one side only would
     * shift every later read.
     */
    protected CommentBean(Parcel in) {
        this.executeAnim = in.readByte() != 0;
        this.body = in.readString();
        this.childCount = in.readInt();
        this.dateCreated = in.readString();
        this.id = in.readLong();
        this.ispointpraise = in.readInt();
        this.parentId = in.readInt();
        this.pointPraise = in.readInt();
        this.subject = in.readString();
        // UserBean's class loader is passed so its creator can be found when the two nested users
        // are unparceled.
        this.toUser = in.readParcelable(UserBean.class.getClassLoader());
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild a CommentBean from a Parcel; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    public boolean isExecuteAnim() {
        return executeAnim;
    }

    public void setExecuteAnim(boolean executeAnim) {
        this.executeAnim = executeAnim;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIspointpraise() {
        return ispointpraise;
    }

    public void setIspointpraise(int ispointpraise) {
        this.ispointpraise = ispointpraise;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPointPraise() {
        return pointPraise;
    }

    public void setPointPraise(int pointPraise) {
        this.pointPraise = pointPraise;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public Object getPointUsers() {
        return pointUsers;
    }

    public void setPointUsers(Object pointUsers) {
        this.pointUsers = pointUsers;
    }
}
