/*
 * Holds one history-record entry: the same seven data fields as a collection-list item, plus two
 * UI flags. It is Parcelable. The flags are parcelled too, so a checked or hidden state survives
 * being passed between components. The writer and reader keep one fixed field order.
 */
package cn.com.syrevan.environment.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class HistoryRecItem implements Parcelable{
    private int orderbyId;
    private int id;
    private int type;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    /**
     * Starts false, so a new entry is unchecked until setChecked(true) is called.
     */
    private boolean isChecked = false;//是否显示Checked
    /**
     * Starts true, so a new entry, or one from the no-arg constructor, is in the gone state until
     * setGone(false) is called.
     */
    private boolean isGone = true; //是否被显示

    public HistoryRecItem() {
    }

    /**
     * Reads three ints, four strings, then the two flag bytes, matching writeToParcel. Any nonzero
     * flag byte becomes true.
     */
    protected HistoryRecItem(Parcel in) {
        orderbyId = in.readInt();
        id = in.readInt();
        type = in.readInt();
        title = in.readString();
        source = in.readString();
        indate = in.readString();
        headImg = in.readString();
        isChecked = in.readByte() != 0;
        isGone = in.readByte() != 0;
    }

    public static final Creator<HistoryRecItem> CREATOR = new Creator<HistoryRecItem>() {
        @Override
        public HistoryRecItem createFromParcel(Parcel in) {
            return new HistoryRecItem(in);
        }

        @Override
        public HistoryRecItem[] newArray(int size) {
            return new HistoryRecItem[size];
        }
    };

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

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isGone() {
        return isGone;
    }

    public void setGone(boolean gone) {
        isGone = gone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderbyId);
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(indate);
        dest.writeString(headImg);
        // Writes the two flags as single bytes after the strings. Their order, isChecked then
        // isGone, must match the Parcel constructor, or the two states swap.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isGone ? 1 : 0));
    }

    @Override
    public String toString() {
        return "HistoryRecItem{" +
                "orderbyId=" + orderbyId +
                ", id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", indate='" + indate + '\'' +
                ", headImg='" + headImg + '\'' +
                ", isChecked=" + isChecked +
                ", isGone=" + isGone +
                '}';
    }
}
