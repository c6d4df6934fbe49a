/*
 * Carries one home-feed question entry: author, title, content, counters, a creation time string
 * and an image string. Setters return the object for chaining. The liked state reported by isPoint
 * is not the stored field. It is a lookup in the FavoriteManager singleton under key 1003 with
 * this entry's id, so it reflects that shared store at the moment of the call.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

import gfq.home.utils.FavoriteManager;

public class GFQHomeDataBean {

    private long id;
    private UserBean user;
    private String title;
    private String content;
    /**
     * answers is a String here, while GFQHomeDatailBean and GFQHomeDetailCommentBean hold it as an
     * int.
     */
    private String answers;
    private int clicks;
    private int collections;
    private int comments;
    private int pointpraises;
    private String indate;
    /**
     * imageList is a single String, not a collection; this class neither splits nor parses it.
     */
    private String imageList;
    /**
     * Written only by setPoint and printed by toString; isPoint answers from FavoriteManager
     * instead of this field.
     */
    private boolean isPoint;
    /**
     * isChecked lives only in this object, is not looked up anywhere else and is left out of
     * toString.
     */
    private boolean isChecked;

    @Override
    public String toString() {
        return "GFQHomeDataBean{" +
                "id=" + id +
                ", user=" + user +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", answers='" + answers + '\'' +
                ", clicks=" + clicks +
                ", collections=" + collections +
                ", comments=" + comments +
                ", pointpraises=" + pointpraises +
                ", indate='" + indate + '\'' +
                ", imageList=" + imageList +
                ", isPoint=" + isPoint +
                '}';
    }

    public boolean isChecked() {
        return isChecked;
    }

    public GFQHomeDataBean setChecked(boolean checked) {
        isChecked = checked;
        return this;
    }

    /**
     * The lookup uses the current id, so call setId first; with the default id of 0 the query is
     * made for 0.
     */
    public boolean isPoint() {
        return FavoriteManager.getInstance().contains(1003, id); //已点赞集合中包含此条数据时为真，否则为假
    }

    public GFQHomeDataBean setPoint(boolean point) {
        isPoint = point;
        return this;
    }

    public long getId() {
        return id;
    }

    public GFQHomeDataBean setId(long id) {
        this.id = id;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public GFQHomeDataBean setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GFQHomeDataBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public GFQHomeDataBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getAnswers() {
        return answers;
    }

    public GFQHomeDataBean setAnswers(String answers) {
        this.answers = answers;
        return this;
    }

    public int getClicks() {
        return clicks;
    }

    public GFQHomeDataBean setClicks(int clicks) {
        this.clicks = clicks;
        return this;
    }

    public int getCollections() {
        return collections;
    }

    public GFQHomeDataBean setCollections(int collections) {
        this.collections = collections;
        return this;
    }

    public int getComments() {
        return comments;
    }

    public GFQHomeDataBean setComments(int comments) {
        this.comments = comments;
        return this;
    }

    public int getPointpraises() {
        return pointpraises;
    }

    public GFQHomeDataBean setPointpraises(int pointpraises) {
        this.pointpraises = pointpraises;
        return this;
    }

    public String getIndate() {
        return indate;
    }

    public GFQHomeDataBean setIndate(String indate) {
        this.indate = indate;
        return this;
    }

    public String getImageList() {
        return imageList;
    }

    public GFQHomeDataBean setImageList(String imageList) {
        this.imageList = imageList;
        return this;
    }

}
