/*
 * Carries one page of followed users together with its paging data: max and min ids, an up flag, a
 * reset flag, a count and a cache key. The nested ItemsBean holds each user's profile fields. Both
 * classes are Parcelable. The outer writeToParcel writes its scalars, then hands the list to
 * writeTypedList, which calls each ItemsBean's own writeToParcel. Unparcelling reverses this
 * through the two CREATOR objects. The only constructor is the protected Parcel one, so instances
 * come from CREATOR or from code in the same package or a subclass.
 */
package cn.com.syrevan.environment.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetFollowsItem implements Parcelable{
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes five ints, then cachekey, then the list. The Parcel constructor reads in exactly
        // this order, so the two must change together.
        dest.writeInt(maxid);
        dest.writeInt(minid);
        dest.writeInt(IsUp);
        dest.writeInt(reset);
        dest.writeInt(Count);
        dest.writeString(cachekey);
        // writeTypedList writes the element count, then each element. A null list is written as
        // -1, and createTypedArrayList turns it back into null. So null and empty lists both
        // survive the round trip as they were.
        dest.writeTypedList(Items);
    }

    @Override
    public String toString() {
        return "GetFollowsItem{" +
                "maxid=" + maxid +
                ", minid=" + minid +
                ", IsUp=" + IsUp +
                ", reset=" + reset +
                ", Count=" + Count +
                ", cachekey='" + cachekey + '\'' +
                ", Items=" + Items +
                '}';
    }

    private int maxid;
    private int minid;
    private int IsUp;
    private int reset;
    private int Count;
    private String cachekey;
    /**
     * The field names start with capitals, unlike most Java fields. Getters and setters keep the
     * usual camel-case names.
     */
    private List<ItemsBean> Items;

    protected GetFollowsItem(Parcel in) {
        maxid = in.readInt();
        minid = in.readInt();
        IsUp = in.readInt();
        reset = in.readInt();
        Count = in.readInt();
        cachekey = in.readString();
        // Needs ItemsBean.CREATOR to build each element. The list that comes back is a new
        // ArrayList, not the instance that was written.
        Items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Creator<GetFollowsItem> CREATOR = new Creator<GetFollowsItem>() {
        @Override
        public GetFollowsItem createFromParcel(Parcel in) {
            return new GetFollowsItem(in);
        }

        @Override
        public GetFollowsItem[] newArray(int size) {
            return new GetFollowsItem[size];
        }
    };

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

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int IsUp) {
        this.IsUp = IsUp;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey) {
        this.cachekey = cachekey;
    }

    /**
     * Returns the field itself. Changes made to the returned list show up in this object and in
     * what a later writeToParcel writes.
     */
    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * One followed user. Its writeToParcel and Parcel constructor must stay in step, because the
     * outer list write and read use them once per element.
     */
    public static class ItemsBean implements Parcelable{
        private int Id;
        private String Nickname;
        private String HeadImg;
        private int UserType;
        private int IsVip;
        private String Introduce;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Field order is int, string, string, int, int, string. The Parcel constructor must
            // read in the same order.
            dest.writeInt(Id);
            dest.writeString(Nickname);
            dest.writeString(HeadImg);
            dest.writeInt(UserType);
            dest.writeInt(IsVip);
            dest.writeString(Introduce);
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor. Renaming it or making it
         * non-static breaks the unparcelling of the whole page.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getNickname() {
            return Nickname;
        }

        public void setNickname(String Nickname) {
            this.Nickname = Nickname;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int UserType) {
            this.UserType = UserType;
        }

        public int getIsVip() {
            return IsVip;
        }

        public void setIsVip(int IsVip) {
            this.IsVip = IsVip;
        }

        public String getIntroduce() {
            return Introduce;
        }

        public void setIntroduce(String Introduce) {
            this.Introduce = Introduce;
        }

        /**
         * Mirrors writeToParcel. A mismatch here shifts every later user in the same list as well,
         * because they share one Parcel stream.
         */
        protected ItemsBean(Parcel in) {
            Id = in.readInt();
            Nickname = in.readString();
            HeadImg = in.readString();
            UserType = in.readInt();
            IsVip = in.readInt();
            Introduce = in.readString();
        }

        @Override
        public String toString() {
            return "ItemsBean{" +
                    "Id=" + Id +
                    ", Nickname='" + Nickname + '\'' +
                    ", HeadImg='" + HeadImg + '\'' +
                    ", UserType=" + UserType +
                    ", IsVip=" + IsVip +
                    ", Introduce='" + Introduce + '\'' +
                    '}';
        }
    }
}
