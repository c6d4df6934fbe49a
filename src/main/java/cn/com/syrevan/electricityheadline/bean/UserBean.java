/*
 * User record that is stored by Realm, passed through Android Parcels and converted to and from
 * JSON with Gson. Every public getter, setter, toString, equals and the Parcel code go through the
 * realmGet$ and realmSet$ methods instead of the fields, so a Realm proxy subclass that overrides
 * them changes where all of these read and write. The Parcel constructor reads values in the same
 * order writeToParcel writes them. fromJson and toJson each build a new lenient Gson for every
 * call.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.RealmObject;
import io.realm.UserBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 描述:用户的基本信息保存本地
 */
public class UserBean extends RealmObject implements Parcelable, UserBeanRealmProxyInterface {
    private String headImg;
    private int id;
    private String introduce;
    private boolean isFollows;
    private int isVip;
    private String nickname;
    private int userType;

    /**
     * When this object is a Realm proxy, its object context is injected before any accessor runs.
     */
    public UserBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String toString() {
        // Reads through realmGet$ so a proxy shows its own values rather than the raw fields.
        return "UserBean{" +
                "headImg='" + realmGet$headImg() + '\'' +
                ", id=" + realmGet$id() +
                ", introduce='" + realmGet$introduce() + '\'' +
                ", isFollows=" + realmGet$isFollows() +
                ", isVip=" + realmGet$isVip() +
                ", nickname='" + realmGet$nickname() + '\'' +
                ", userType=" + realmGet$userType() +
                '}';
    }

    /**
     * The context is injected first so that the realmSet$ calls below work on a proxy, and the
     * values are read in writeToParcel's order.
     */
    protected UserBean(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$headImg(in.readString());
        realmSet$id(in.readInt());
        realmSet$introduce(in.readString());
        // The boolean arrives as one byte, where any value other than 0 means true.
        realmSet$isFollows(in.readByte() != 0);
        realmSet$isVip(in.readInt());
        realmSet$nickname(in.readString());
        realmSet$userType(in.readInt());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes through realmGet$, so a proxy writes its own values in the order the Parcel
        // constructor reads them.
        dest.writeString(realmGet$headImg());
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$introduce());
        dest.writeByte((byte) (realmGet$isFollows() ? 1 : 0));
        dest.writeInt(realmGet$isVip());
        dest.writeString(realmGet$nickname());
        dest.writeInt(realmGet$userType());
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    /**
     * With no typeArgs the type is UserBean with an empty argument array; lenient mode lets Gson
     * read input that strict JSON parsing would reject.
     */
    public static UserBean fromJson(String string, Class... typeArgs) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setLenient().create();
        return gson.fromJson(string, type(UserBean.class, typeArgs));
    }

    public String toJson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setLenient().create();
        // Gson serializes this object's fields.
        return gson.toJson(this);
    }

    /**
     * Builds a ParameterizedType by hand from a raw class and type arguments for Gson; the args
     * array is returned as passed, not copied.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                // A null owner marks the type as not nested in another type.
                return null;
            }

            @Override
            public Type getRawType() {
                return raw;
            }
        };
    }

    /**
     * Each public accessor delegates to realmGet$ or realmSet$ rather than touching the field
     * directly.
     */
    public String getHeadImg() {
        return realmGet$headImg();
    }

    public void setHeadImg(String headImg) {
        realmSet$headImg(headImg);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getIntroduce() {
        return realmGet$introduce();
    }

    public void setIntroduce(String introduce) {
        realmSet$introduce(introduce);
    }

    public boolean isIsFollows() {
        return realmGet$isFollows();
    }

    public void setIsFollows(boolean isFollows) {
        realmSet$isFollows(isFollows);
    }

    public int getIsVip() {
        return realmGet$isVip();
    }

    public void setIsVip(int isVip) {
        realmSet$isVip(isVip);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public int getUserType() {
        return realmGet$userType();
    }

    public void setUserType(int userType) {
        realmSet$userType(userType);
    }

    /**
     * Two objects are equal when they have the same runtime class and id; the other fields are
     * ignored, and a subclass is never equal to a plain UserBean, even with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserBean userBean = (UserBean) o;

        return realmGet$id() == userBean.realmGet$id();

    }

    @Override
    public String realmGet$headImg() {
        return headImg;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$introduce() {
        return introduce;
    }

    @Override
    public boolean realmGet$isFollows() {
        return isFollows;
    }

    @Override
    public int realmGet$isVip() {
        return isVip;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public int realmGet$userType() {
        return userType;
    }

    @Override
    public void realmSet$headImg(String headImg) {
        this.headImg = headImg;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$introduce(String introduce) {
        this.introduce = introduce;
    }

    @Override
    public void realmSet$isFollows(boolean isFollows) {
        this.isFollows = isFollows;
    }

    @Override
    public void realmSet$isVip(int isVip) {
        this.isVip = isVip;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$userType(int userType) {
        this.userType = userType;
    }
}
