/*
 * Holds one news entry fetched per site: id, title, source, date, head image, a tid code, a read
 * flag and a load-date string. It is Parcelable. writeToParcel and the Parcel constructor walk the
 * same eight fields in the same order.
 */
package cn.com.syrevan.environment.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewsBySite implements Parcelable{

    /**
     * The no-arg constructor leaves isRead false and loadDate as an empty string. Every other
     * field keeps its Java default.
     */
    public GetNewsBySite() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(indate);
        dest.writeString(headImg);
        dest.writeInt(tid);
        // Parcel here writes booleans as a byte, 1 for true and 0 for false. On the way back, any
        // nonzero byte reads as true.
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(loadDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "GetNewsBySite{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", indate='" + indate + '\'' +
                ", headImg='" + headImg + '\'' +
                ", tid=" + tid +
                ", isRead=" + isRead +
                ", loadDate='" + loadDate + '\'' +
                '}';
    }

    private int id;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    private int tid;
    private boolean isRead;
    /**
     * Defaults to an empty string rather than null. A null set through setLoadDate is still
     * written and read back as null.
     */
    private String loadDate = "";

    /**
     * The read order must match writeToParcel exactly: int, four strings, int, byte, string.
     */
    protected GetNewsBySite(Parcel in) {
        id = in.readInt();
        title = in.readString();
        source = in.readString();
        indate = in.readString();
        headImg = in.readString();
        tid = in.readInt();
        isRead = in.readByte() != 0;
        loadDate = in.readString();
    }

    public static final Creator<GetNewsBySite> CREATOR = new Creator<GetNewsBySite>() {
        @Override
        public GetNewsBySite createFromParcel(Parcel in) {
            return new GetNewsBySite(in);
        }

        @Override
        public GetNewsBySite[] newArray(int size) {
            return new GetNewsBySite[size];
        }
    };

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

    public boolean isRead() {
        return isRead;
    }

    /**
     * Following the boolean "is" pattern, the getter is isRead and the setter is setRead.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

}
