/*
 * Plain bean for one entry of a collection list: a sort key, an id, a type code, title, source,
 * date string and head-image string. It has no Parcelable support, so it cannot be put into an
 * Intent or Bundle the way the sibling beans can. Its only constructor takes all seven values.
 */
package cn.com.syrevan.environment.model.bean.item;

public class GetCollectionListItem {
    /**
     * Prints every field, with strings quoted. A null string field appears as 'null' inside the
     * quotes.
     */
    @Override
    public String toString() {
        return "GetCollectionListItem{" +
                "orderbyId=" + orderbyId +
                ", id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", indate='" + indate + '\'' +
                ", headImg='" + headImg + '\'' +
                '}';
    }

    private int orderbyId;
    private int id;
    private int type;
    private String title;
    private String source;
    private String indate;
    private String headImg;

    /**
     * The only constructor, so each instance needs all seven values up front. The first three are
     * ints, and swapping orderbyId, id and type would compile without error.
     */
    public GetCollectionListItem(int orderbyId, int id, int type, String title, String source, String indate, String headImg) {
        this.orderbyId = orderbyId;
        this.id = id;
        this.type = type;
        this.title = title;
        this.source = source;
        this.indate = indate;
        this.headImg = headImg;
    }

    public int getOrderbyId() {
        return orderbyId;
    }

    public void setOrderbyId(int orderbyId) {
        this.orderbyId = orderbyId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
