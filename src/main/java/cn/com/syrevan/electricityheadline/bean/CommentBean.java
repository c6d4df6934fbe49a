/*
 * Holds one comment record together with the news item it belongs to and the users involved, and
 * lets it cross Android component boundaries as a Parcel. writeToParcel and the Parcel constructor
 * walk the same fields in the same order, with the nested NewsBean and UserBean values written as
 * nested parcelables. CREATOR is the entry point the platform uses to rebuild an instance. The two
 * sides must stay in lockstep: adding, removing or reordering a write without the matching read
 * shifts every later field. pointUsers lives only in memory and never enters the parcel.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentBean implements Parcelable {
    /**
     * Rebuilds comments by delegating to the protected Parcel constructor; newArray only allocates
     * an empty array of the requested length for the platform to fill.
     */
    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
    /**
     * Typed as plain Object and absent from both writeToParcel and the Parcel constructor, so a
     * copy made through CREATOR always has it null.
     */
    private Object pointUsers;

    /**
     * Per-item flag kept on the bean; it is parcelled first, as a single byte, 1 for true and 0
     * for false.
     */
    private boolean executeAnim;

    public boolean isExecuteAnim() {
        return executeAnim;
    }

    public void setExecuteAnim(boolean executeAnim) {
        this.executeAnim = executeAnim;
    }

    private String headimg;
    private int newsId;
    /**
     * toUser, news and user may be null: writeParcelable records a null marker and readParcelable
     * hands null back, so no separate presence flag is needed.
     */
    private UserBean toUser;
    private String body;
    private int childCount;
    private String dateCreated;
    /**
     * id and parentId are 64-bit and travel through writeLong and readLong; changing either type
     * on one side only would misread every field after it.
     */
    private long id;
    private int ispointpraise;
    private long parentId;
    private int pointPraise;
    private String subject;
    private int typeId;
    private NewsBean news;
    private UserBean user;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public Object getPointUsers() {
        return pointUsers;
    }

    public void setPointUsers(Object pointUsers) {
        this.pointUsers = pointUsers;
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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Snapshot of the news item a comment refers to, parcelled through its own CREATOR so it can
     * be nested inside a CommentBean parcel. Its only constructor reads from a Parcel, so
     * instances come from that CREATOR or from code with protected access.
     */
    public static class NewsBean implements Parcelable {
        public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
            @Override
            public NewsBean createFromParcel(Parcel in) {
                return new NewsBean(in);
            }

            @Override
            public NewsBean[] newArray(int size) {
                return new NewsBean[size];
            }
        };

        private int comment;
        private String headImg;
        private String html;
        private int id;
        private String imageList;
        private String indate;
        /**
         * Stored as a boolean but parcelled as one byte; any non-zero byte reads back as true.
         */
        private boolean isAd;
        private int jumpType;
        private int newType;
        private int showTempate;
        private String source;
        private int tid;
        private String title;

        /**
         * Reads in exactly the order writeToParcel writes: comment, headImg, html, id, imageList,
         * indate, isAd, jumpType, newType, showTempate, source, tid, title.
         */
        protected NewsBean(Parcel in) {
            comment = in.readInt();
            headImg = in.readString();
            html = in.readString();
            id = in.readInt();
            imageList = in.readString();
            indate = in.readString();
            isAd = in.readByte() != 0;
            jumpType = in.readInt();
            newType = in.readInt();
            showTempate = in.readInt();
            source = in.readString();
            tid = in.readInt();
            title = in.readString();
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public boolean isIsAd() {
            return isAd;
        }

        public void setIsAd(boolean isAd) {
            this.isAd = isAd;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public int getShowTempate() {
            return showTempate;
        }

        public void setShowTempate(int showTempate) {
            this.showTempate = showTempate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(comment);
            dest.writeString(headImg);
            dest.writeString(html);
            dest.writeInt(id);
            dest.writeString(imageList);
            dest.writeString(indate);
            dest.writeByte((byte) (isAd ? 1 : 0));
            dest.writeInt(jumpType);
            dest.writeInt(newType);
            dest.writeInt(showTempate);
            dest.writeString(source);
            dest.writeInt(tid);
            dest.writeString(title);
        }
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for callers that fill the bean
     * through its setters.
     */
    public CommentBean() {
    }

    /**
     * Mirror of writeToParcel: each read consumes the value the matching write produced, so this
     * sequence must match that method step for step. The class loaders passed to readParcelable
     * let the nested objects be instantiated.
     */
    protected CommentBean(Parcel in) {
        executeAnim = in.readByte() != 0;
        headimg = in.readString();
        newsId = in.readInt();
        toUser = in.readParcelable(UserBean.class.getClassLoader());
        body = in.readString();
        childCount = in.readInt();
        dateCreated = in.readString();
        id = in.readLong();
        ispointpraise = in.readInt();
        parentId = in.readLong();
        pointPraise = in.readInt();
        subject = in.readString();
        typeId = in.readInt();
        // NewsBean is restored through its own CREATOR, which reads its thirteen fields in the
        // order NewsBean.writeToParcel wrote them.
        news = in.readParcelable(NewsBean.class.getClassLoader());
        user = in.readParcelable(UserBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // executeAnim goes first as a byte; pointUsers is skipped entirely.
        dest.writeByte((byte) (executeAnim ? 1 : 0));
        dest.writeString(headimg);
        dest.writeInt(newsId);
        // flags is forwarded so the nested parcelables see the same write context as this object.
        dest.writeParcelable(toUser, flags);
        dest.writeString(body);
        dest.writeInt(childCount);
        dest.writeString(dateCreated);
        dest.writeLong(id);
        dest.writeInt(ispointpraise);
        dest.writeLong(parentId);
        dest.writeInt(pointPraise);
        dest.writeString(subject);
        dest.writeInt(typeId);
        dest.writeParcelable(news, flags);
        dest.writeParcelable(user, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
