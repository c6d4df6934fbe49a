/*
 * Wraps a Status and a single payload of type T. It converts itself to and from a string through
 * chained calls on a new g instance, which receive a ParameterizedType of this class over the
 * payload's class. As in the paged variant, Parcel support covers status only, so mData is null in
 * an instance rebuilt from a Parcel. Unlike that variant, it also has a public no-argument
 * constructor.
 */
package cn.com.syrevan.environment.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.b.a.a.c_2;
import com.b.a.g;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonObjectInterfaceResult<T> implements Parcelable {

    @c_2(a = "Status")
    private Status status;

    @c_2(a = "Data")
    private T mData;


    /**
     * Accepts any number of classes as type arguments, although the class declares only T, so a
     * single class matches it; the call returns a raw GsonObjectInterfaceResult.
     */
    public static GsonObjectInterfaceResult fromJson(String json, Class... classes) {
        return new g()
                .g()
                .j()
                .a(json, type(GsonObjectInterfaceResult.class, classes));
    }

    /**
     * Takes exactly one Class, typed to T, so the ParameterizedType built for writing always
     * carries one type argument.
     */
    public String toJson(Class<T> clazz) {
        return new g()
                .g()
                .j()
                .b(this, type(GsonObjectInterfaceResult.class, clazz));
    }

    /**
     * Same hand-made ParameterizedType as the paged result: raw is the raw type, the given
     * arguments come back in order, and the owner is null.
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
     * Restores only status; writeToParcel never writes mData, so it stays null here.
     */
    protected GsonObjectInterfaceResult(Parcel in) {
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

    public static final Creator<GsonObjectInterfaceResult> CREATOR = new Creator<GsonObjectInterfaceResult>() {
        @Override
        public GsonObjectInterfaceResult createFromParcel(Parcel in) {
            return new GsonObjectInterfaceResult(in);
        }

        @Override
        public GsonObjectInterfaceResult[] newArray(int size) {
            return new GsonObjectInterfaceResult[size];
        }
    };

    public GsonObjectInterfaceResult() {
    }

    public GsonObjectInterfaceResult(Status status, T mData) {
        this.status = status;
        this.mData = mData;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public T getmData() {

        return mData;
    }

    public void setmData(T mData) {
        this.mData = mData;
    }

    @Override
    public String toString() {
        return "GsonObjectInterfaceResult{" +
                "status=" + status +
                ", mData=" + mData +
                '}';
    }
}
