/*
 * Serves both as the wire object for a channel and as the row object of a multi-type list. Server
 * fields and UI flags therefore live side by side, and all of them are copied when the bean is
 * serialised. Identity is the id alone: equals and hashCode ignore every other field.
 */
package cn.com.syrevan.electricityheadline.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A news channel as GetAllChannel returns it ({id, title, isTop, orderid, type}), plus the
 * client-side state the channel strip and the channel-management popup keep: itemType (1 and 3
 * the two group headers, 2 a channel in the tabs, 4 a channel not added), select (the open tab)
 * and headline (a channel that cannot be moved or removed).
 * Two channels are equal when their ids are, so a stored list can be matched against the
 * server's list.
 * Serializable with no declared serialVersionUID, so Java derives one from the class shape. Adding
 * or removing members changes it, and earlier serialized instances then fail to read back.
 */
public class ChannelBean implements Serializable, MultiItemEntity {
    private int id;
    private String title;
    private int isTop;
    private int orderid;
    /**
     * Has a getter but no setter, so only deserialisation sets it. It is also left out of
     * toString.
     */
    private int type;
    /**
     * getItemType returns this for MultiItemEntity, which a multi-type adapter reads to choose the
     * row layout.
     */
    private int itemType;
    private boolean select;
    private boolean headline;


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

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isHeadline() {
        return headline;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChannelBean)) {
            return false;
        }
        // Only id is compared. A copy with a changed title, order or selection still counts as
        // equal, and list contains, indexOf and remove all rely on this.
        return id == ((ChannelBean) o).id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which is consistent with equals, so equal channels always hash
        // alike.
        return id;
    }

    @Override
    public String toString() {
        return "ChannelBean{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", isTop=" + isTop +
                ", orderid=" + orderid +
                ", itemType=" + itemType +
                ", select=" + select +
                ", headline=" + headline +
                '}';
    }
}
