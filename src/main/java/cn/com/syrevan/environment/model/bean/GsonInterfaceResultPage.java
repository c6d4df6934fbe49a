/*
 * Wraps a Status, a list of T items and a page value of type V. It converts itself to and from a
 * string through chained calls on a new g instance, passing a ParameterizedType built from this
 * class plus type arguments the caller supplies. Only status crosses an Android Parcel:
 * writeToParcel and the Parcel constructor both handle just that field, so mData and mPage come
 * back null after parceling. The three-argument constructor is the only public way to build one
 * directly.
 */
package cn.com.syrevan.environment.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.a.a.c_2;
import com.b.a.g;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class GsonInterfaceResultPage<T, V> implements Parcelable {

    @c_2(a = "Status")
    private Status status;

    @c_2(a = "Data")
    private List<T> mData;

    @c_2(a = "Page")
    private V mPage;

    /**
     * The classes become the type arguments in the order given, matching T then V, so for items of
     * class A with a page of class B pass A then B; the call returns a raw
     * GsonInterfaceResultPage.
     */
    public static GsonInterfaceResultPage fromJson(String json, Class... classes) {
        return new g()
                .g()
                .j()
                .a(json, type(GsonInterfaceResultPage.class, classes));
    }

    public String toJson(Class... classes) {
        return new g()
                .g()
                .j()
                .b(this, type(GsonInterfaceResultPage.class, classes));
    }

    /**
     * Builds a ParameterizedType by hand: raw is reported as the raw type, args as the actual type
     * arguments in the order passed, and there is no owner type. The same args array is handed
     * back on each call to getActualTypeArguments.
     */
    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    /**
     * Reads only status, matching writeToParcel, which writes that field alone; both sides must
     * change together if more fields are to be parceled.
     */
    protected GsonInterfaceResultPage(Parcel in) {
        status = in.readParcelable(Status.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(status, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GsonInterfaceResultPage> CREATOR = new Creator<GsonInterfaceResultPage>() {
        @Override
        public GsonInterfaceResultPage createFromParcel(Parcel in) {
            return new GsonInterfaceResultPage(in);
        }

        @Override
        public GsonInterfaceResultPage[] newArray(int size) {
            return new GsonInterfaceResultPage[size];
        }
    };

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public List<T> getmData() {
        return mData;
    }

    public void setmData(List<T> mData) {
        this.mData = mData;
    }

    public V getmPage() {
        return mPage;
    }

    public void setmPage(V mPage) {
        this.mPage = mPage;
    }

    @Override
    public String toString() {
        return "GsonInterfaceResultPage{" +
                "status=" + status +
                ", mData=" + mData +
                ", mPage=" + mPage +
                '}';
    }

    /**
     * Stores the three references exactly as passed, with no null checks, so any of them may be
     * null.
     */
    public GsonInterfaceResultPage(Status status, List<T> mData, V page) {
        this.status = status;
        this.mData = mData;
        this.mPage = page;
    }
}
