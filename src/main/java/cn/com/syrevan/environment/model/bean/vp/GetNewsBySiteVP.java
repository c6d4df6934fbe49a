/*
 * Carries five integer request parameters that can be passed between Android components as a
 * Parcelable, or formatted by toString into a query-string fragment. writeToParcel and the Parcel
 * constructor must agree on field order, and CREATOR is how the platform rebuilds instances from a
 * Parcel.
 */
package cn.com.syrevan.environment.model.bean.vp;

import android.os.Parcel;
import android.os.Parcelable;

public class GetNewsBySiteVP implements Parcelable {
    private int type;
    // 最大id 刷新
    private int maxid;
    // 最小id 加载
    private int minid;
    // 分页
    private int pageSize;
    // 刷新标识
    private int IsUp;

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, maxid, minid, pageSize, IsUp must match the reads in the Parcel
        // constructor; a Parcel stores raw ints without names, so reordering silently swaps
        // values.
        dest.writeInt(this.type);
        dest.writeInt(this.maxid);
        dest.writeInt(this.minid);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.IsUp);
    }

    public GetNewsBySiteVP(int type, int maxid, int minid, int pageSize, int isUp) {
        this.type = type;
        this.maxid = maxid;
        this.minid = minid;
        this.pageSize = pageSize;
        IsUp = isUp;
    }

    /**
     * Reads back in the exact order writeToParcel wrote.
     */
    protected GetNewsBySiteVP(Parcel in) {
        this.type = in.readInt();
        this.maxid = in.readInt();
        this.minid = in.readInt();
        this.pageSize = in.readInt();
        this.IsUp = in.readInt();
    }

    /**
     * Static field that the Parcelable contract looks up by name; newArray only allocates an array
     * of nulls.
     */
    public static final Parcelable.Creator<GetNewsBySiteVP> CREATOR = new Parcelable.Creator<GetNewsBySiteVP>() {
        @Override
        public GetNewsBySiteVP createFromParcel(Parcel source) {
            return new GetNewsBySiteVP(source);
        }

        @Override
        public GetNewsBySiteVP[] newArray(int size) {
            return new GetNewsBySiteVP[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public int getMinid() {
        return minid;
    }

    public void setMinid(int minid) {
        this.minid = minid;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    @Override
    public String toString() {
        // For (1, 50, 10, 20, 1) this yields &type=1&maxid=50&minid=10&pageSize=20&IsUp=1.
        return "&type=" + type +
                "&maxid=" + maxid +
                "&minid=" + minid +
                "&pageSize=" + pageSize +
                "&IsUp=" + IsUp;
    }
}
