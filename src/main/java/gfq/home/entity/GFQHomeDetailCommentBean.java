/*
 * Represents one comment or answer under a question: the owning question's id, the author, text,
 * counters and an HTML form of the body. The liked state comes from getIsPoint, which asks the
 * FavoriteManager singleton whether key 1004 holds this comment's id. There is no stored flag and
 * no setter for it. Every other member is a plain field behind a chaining setter.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

import gfq.home.utils.FavoriteManager;

public class GFQHomeDetailCommentBean {
    /**
     * questionId links the comment to its question and is separate from id, the comment's own id,
     * which is what the liked lookup uses.
     */
    private long questionId;

    private long id;
    private UserBean user;
    private String title;
    private String content;
    private int answers;
    private int clicks;
    private int collections;
    private int comments;
    private int pointpraises;
    private String indate;
    private String imageList;
    /**
     * htmlText is kept alongside content; this class does not derive one from the other.
     */
    private String htmlText;

    @Override
    public String toString() {
        // Omits questionId and labels the user field as User.
        return "GFQHomeDetailCommentBean{" +
                "id=" + id +
                ", User=" + user +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", answers=" + answers +
                ", clicks=" + clicks +
                ", collections=" + collections +
                ", comments=" + comments +
                ", pointpraises=" + pointpraises +
                ", indate='" + indate + '\'' +
                ", imageList='" + imageList + '\'' +
                ", htmlText='" + htmlText + '\'' +
                '}';
    }

    public long getQuestionId() {
        return questionId;
    }

    public GFQHomeDetailCommentBean setQuestionId(long questionId) {
        this.questionId = questionId;
        return this;
    }

    /**
     * Named getIsPoint rather than isPoint, unlike the question beans. Key 1004 differs from the
     * 1003 they use, so a comment and a question with the same numeric id are looked up under
     * different keys.
     */
    public boolean getIsPoint() {
        return FavoriteManager.getInstance().contains(1004, id);
    }

    public long getId() {
        return id;
    }

    /**
     * Set the id before relying on getIsPoint; with the default id of 0 the lookup is made for 0.
     */
    public GFQHomeDetailCommentBean setId(long id) {
        this.id = id;
        return this;
    }

    public UserBean getUser() {
        return user;
    }

    public GFQHomeDetailCommentBean setUser(UserBean user) {
        this.user = user;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GFQHomeDetailCommentBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public GFQHomeDetailCommentBean setContent(String content) {
        this.content = content;
        return this;
    }

    public int getAnswers() {
        return answers;
    }

    public GFQHomeDetailCommentBean setAnswers(int answers) {
        this.answers = answers;
        return this;
    }

    public int getClicks() {
        return clicks;
    }

    public GFQHomeDetailCommentBean setClicks(int clicks) {
        this.clicks = clicks;
        return this;
    }

    public int getCollections() {
        return collections;
    }

    public GFQHomeDetailCommentBean setCollections(int collections) {
        this.collections = collections;
        return this;
    }

    public int getComments() {
        return comments;
    }

    public GFQHomeDetailCommentBean setComments(int comments) {
        this.comments = comments;
        return this;
    }

    public int getPointpraises() {
        return pointpraises;
    }

    public GFQHomeDetailCommentBean setPointpraises(int pointpraises) {
        this.pointpraises = pointpraises;
        return this;
    }

    public String getIndate() {
        return indate;
    }

    public GFQHomeDetailCommentBean setIndate(String indate) {
        this.indate = indate;
        return this;
    }

    public String getImageList() {
        return imageList;
    }

    public GFQHomeDetailCommentBean setImageList(String imageList) {
        this.imageList = imageList;
        return this;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public GFQHomeDetailCommentBean setHtmlText(String htmlText) {
        this.htmlText = htmlText;
        return this;
    }
}
