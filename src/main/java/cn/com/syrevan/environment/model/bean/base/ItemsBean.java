/*
 * Carries one list item as a mutable bean with a getter and setter for each field and no
 * parceling. Its fields are ints such as id, tid, newType, showTempate, comment and jumpType;
 * strings such as title, source, indate, headImg and imageList; a UserBean; an Object url; and two
 * boolean flags, isRead and isAd. calcuteDescriptionString returns an empty string on every call,
 * and descriptionString changes only through its setter.
 */
package cn.com.syrevan.environment.model.bean.base;

public class ItemsBean {

    /**
     * The accessors are isRead and setRead, so under JavaBeans naming the property is read, not
     * isRead; isAd with setAd follows the same pattern.
     */
    private boolean isRead;

    /**
     * This is the only field with an initializer: it starts as an empty string, while the other
     * String fields start null until set.
     */
    private String loadDate = "";
    private String descriptionString;
    private int id;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    private int tid;
    private UserBean user;
    private int newType;
    private int showTempate;
    private boolean isAd;
    /**
     * Typed as Object, so any value can be stored here and getUrl hands it back unchanged, leaving
     * any casting to the caller.
     */
    private Object url;
    private int comment;
    private int jumpType;
    /**
     * imageList is a single String, not a collection; toString quotes it like the other string
     * fields.
     */
    private String imageList;

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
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

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getDescriptionString() {
        return descriptionString;
    }

    public void setDescriptionString(String descriptionString) {
        this.descriptionString = descriptionString;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Lists all seventeen fields. Strings are wrapped in single quotes, so an unset one prints as
     * 'null', while user and url print through their own toString or as null.
     */
    @Override
    public String toString() {
        return "ItemsBean{" +
                "isRead=" + isRead +
                ", loadDate='" + loadDate + '\'' +
                ", descriptionString='" + descriptionString + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", indate='" + indate + '\'' +
                ", headImg='" + headImg + '\'' +
                ", tid=" + tid +
                ", user=" + user +
                ", newType=" + newType +
                ", showTempate=" + showTempate +
                ", isAd=" + isAd +
                ", url=" + url +
                ", comment=" + comment +
                ", jumpType=" + jumpType +
                ", imageList='" + imageList + '\'' +
                '}';
    }

    /**
     * The StringBuffer receives no appends, so the result is always the empty string, and
     * descriptionString is left unchanged.
     */
    public String calcuteDescriptionString() {
        StringBuffer sb = new StringBuffer();

        return sb.toString();
    }
}
