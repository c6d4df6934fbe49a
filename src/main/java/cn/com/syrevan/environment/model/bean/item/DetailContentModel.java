/*
 * Holds one content block for a detail view: a type code, a content string and an image-view
 * index. It can travel through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the same three fields in the same order, because Parcel data carries no field names.
 */
package cn.com.syrevan.environment.model.bean.item;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailContentModel implements Parcelable {
    /**
     * TEXT_TYPE and IMG_TYPE are the values the type field is meant to hold. The class itself
     * never checks them, so any int passes through setType and the Parcel unchanged.
     */
    public static final int TEXT_TYPE = 0; //文本
    public static final int IMG_TYPE = 1;  //图片

    private int type;
    private String content;
    private int imageViewIndex;

    /**
     * Reads int, string, int, mirroring writeToParcel. If a field is added or reordered on one
     * side only, every later value is read from the wrong slot.
     */
    protected DetailContentModel(Parcel in) {
        type = in.readInt();
        content = in.readString();
        imageViewIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(imageViewIndex);
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel. It must be a public static
     * field named CREATOR, or unparcelling this type fails at runtime.
     */
    public static final Creator<DetailContentModel> CREATOR = new Creator<DetailContentModel>() {
        @Override
        public DetailContentModel createFromParcel(Parcel in) {
            return new DetailContentModel(in);
        }

        @Override
        public DetailContentModel[] newArray(int size) {
            return new DetailContentModel[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImageViewIndex() {
        return imageViewIndex;
    }

    public void setImageViewIndex(int imageViewIndex) {
        this.imageViewIndex = imageViewIndex;
    }

    public DetailContentModel(int type, String content, int imageViewIndex) {
        this.type = type;
        this.content = content;
        this.imageViewIndex = imageViewIndex;
    }

    /**
     * Leaves type at 0, which equals TEXT_TYPE, so an empty instance counts as a text block until
     * setType is called. content stays null.
     */
    public DetailContentModel() {
    }

    @Override
    public String toString() {
        return "DetailContentModel{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", imageViewIndex=" + imageViewIndex +
                '}';
    }
}
