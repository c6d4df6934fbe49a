/*
 * Describes one activity in a user's feed: numeric app and mark ids, the acting user, an activity
 * type, text content and a nested Reference to the item acted on. Reference is a static nested
 * class, so it can be built on its own and attached with setReference. Both classes use setters
 * that return their own instance for chaining. The outer toString embeds Reference's toString, so
 * printing one entry also prints the referenced item.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

public class UserActivitiesListBean {

    private int appId;
    private int markId;
    private UserBean user;
    /**
     * activitType is an int here, while Reference keeps its own activitType as a String. They are
     * separate values, and nothing keeps them in step.
     */
    private int activitType;
    private String content;
    /**
     * May be null; toString then prints reference=null rather than failing.
     */
    private Reference reference;

    @Override
    public String toString() {
        return "UserActivitiesListBean{" +
                "appId=" + appId +
                ", markId=" + markId +
                ", user=" + user +
                ", activitType=" + activitType +
                ", content='" + content + '\'' +
                ", reference=" + reference +
                '}';
    }

    public int getAppId() {
        return appId;
    }

    public UserActivitiesListBean setAppId(int appId) {
        this.appId = appId;
        return this;
    }

    public int getMarkId() {
        return markId;
    }

    public UserActivitiesListBean setMarkId(int markId) {
        this.markId = markId;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public UserActivitiesListBean setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public int getActivitType() {
        return activitType;
    }

    public UserActivitiesListBean setActivitType(int activitType) {
        this.activitType = activitType;
        return this;
    }

    public String getContent() {
        return content;
    }

    public UserActivitiesListBean setContent(String content) {
        this.content = content;
        return this;
    }

    public Reference getReference() {
        return reference;
    }

    public UserActivitiesListBean setReference(Reference reference) {
        this.reference = reference;
        return this;
    }

    /**
     * Every field except id is a String, including the counts pointPraise, clicks and comment, so
     * callers must parse them before doing arithmetic.
     */
    public static class Reference {

        /**
         * The referenced item's long id, distinct from the outer bean's int appId and markId.
         */
        private long id;
        private String title;
        private String headImg;
        private String activitType;
        private String indate;
        private String pointPraise;
        private String clicks;
        private String comment;

        @Override
        public String toString() {
            // Quotes every field except id, so an unset String prints as 'null'.
            return "Reference{" +
                    "id=" + id +
                    ", title='" + title + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", activitType='" + activitType + '\'' +
                    ", indate='" + indate + '\'' +
                    ", pointPraise='" + pointPraise + '\'' +
                    ", clicks='" + clicks + '\'' +
                    ", comment='" + comment + '\'' +
                    '}';
        }

        public long getId() {
            return id;
        }

        /**
         * Reference setters return the Reference, not the outer bean, so a chain that builds a
         * Reference must end before setReference is called on the outer object.
         */
        public Reference setId(long id) {
            this.id = id;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public Reference setTitle(String title) {
            this.title = title;
            return this;
        }

        public String getHeadImg() {
            return headImg;
        }

        public Reference setHeadImg(String headImg) {
            this.headImg = headImg;
            return this;
        }

        public String getActivitType() {
            return activitType;
        }

        public Reference setActivitType(String activitType) {
            this.activitType = activitType;
            return this;
        }

        public String getIndate() {
            return indate;
        }

        public Reference setIndate(String indate) {
            this.indate = indate;
            return this;
        }

        public String getPointPraise() {
            return pointPraise;
        }

        public Reference setPointPraise(String pointPraise) {
            this.pointPraise = pointPraise;
            return this;
        }

        public String getClicks() {
            return clicks;
        }

        public Reference setClicks(String clicks) {
            this.clicks = clicks;
            return this;
        }

        public String getComment() {
            return comment;
        }

        public Reference setComment(String comment) {
            this.comment = comment;
            return this;
        }
    }
}
