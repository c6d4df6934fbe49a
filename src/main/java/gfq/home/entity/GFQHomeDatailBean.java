/*
 * Holds the detail of one question: author, content, counters and two flags for liked and
 * collected state. Both flag getters ask the FavoriteManager singleton whether this id is in its
 * set, with keys 1003 and 1005. They can therefore change when that shared store changes, even if
 * this object does not. setPoint and setCollect only change local fields.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

import gfq.home.utils.FavoriteManager;

public class GFQHomeDatailBean {

    private long id;
    private UserBean user;
    private String title;
    private String content;
    /**
     * answers is an int here, unlike the String in GFQHomeDataBean.
     */
    private int answers;
    private int clicks;
    private int collections;
    private int comments;
    private int pointpraises;
    private String indate;
    private String imageList;
    /**
     * isCollect and isPoint are assigned by setCollect and setPoint, but the is-getters do not
     * read them.
     */
    private boolean isCollect;
    private boolean isPoint;

    @Override
    public String toString() {
        // Prints the stored isCollect field, quoted, rather than the isCollect() lookup, and
        // leaves isPoint out entirely.
        return "GFQHomeDatailBean{" +
                "id=" + id +
                ", user='" + user + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", answers=" + answers +
                ", clicks=" + clicks +
                ", collections=" + collections +
                ", comments=" + comments +
                ", pointpraises=" + pointpraises +
                ", indate='" + indate + '\'' +
                ", imageList='" + imageList + '\'' +
                ", isCollect='" + isCollect + '\'' +
                '}';
    }

    /**
     * Evaluated on every call with the id at that moment, so two calls on the same object may
     * differ if the store was updated between them.
     */
    public boolean isPoint() {
        return FavoriteManager.getInstance().contains(1003, id); //已点赞集合中包含此条数据时为真，否则为假
    }

    public GFQHomeDatailBean setPoint(boolean point) {
        isPoint = point;
        return this;
    }

    /**
     * Same id as isPoint, but key 1005 instead of 1003; with the default id of 0 the query is made
     * for 0.
     */
    public boolean isCollect() {
        return FavoriteManager.getInstance().contains(1005, id); //收藏标志同点赞逻辑
    }

    public GFQHomeDatailBean setCollect(boolean collect) {
        isCollect = collect;
        return this;
    }

    public long getId() {
        return id;
    }

    public GFQHomeDatailBean setId(long id) {
        this.id = id;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public GFQHomeDatailBean setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GFQHomeDatailBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public GFQHomeDatailBean setContent(String content) {
        this.content = content;
        return this;
    }

    public int getAnswers() {
        return answers;
    }

    public GFQHomeDatailBean setAnswers(int answers) {
        this.answers = answers;
        return this;
    }

    public int getClicks() {
        return clicks;
    }

    public GFQHomeDatailBean setClicks(int clicks) {
        this.clicks = clicks;
        return this;
    }

    public int getCollections() {
        return collections;
    }

    public GFQHomeDatailBean setCollections(int collections) {
        this.collections = collections;
        return this;
    }

    public int getComments() {
        return comments;
    }

    public GFQHomeDatailBean setComments(int comments) {
        this.comments = comments;
        return this;
    }

    public int getPointpraises() {
        return pointpraises;
    }

    public GFQHomeDatailBean setPointpraises(int pointpraises) {
        this.pointpraises = pointpraises;
        return this;
    }

    public String getIndate() {
        return indate;
    }

    public GFQHomeDatailBean setIndate(String indate) {
        this.indate = indate;
        return this;
    }

    public String getImageList() {
        return imageList;
    }

    public GFQHomeDatailBean setImageList(String imageList) {
        this.imageList = imageList;
        return this;
    }
}
