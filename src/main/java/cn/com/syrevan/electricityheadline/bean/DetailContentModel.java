/*
 * Describes one block of an article's detail content and makes it parcelable so lists of blocks
 * can be passed between Android components. TEXT_TYPE and IMG_TYPE are declared as values for
 * type, though neither constructor nor setType checks the value. writeToParcel and the Parcel
 * constructor exchange type, content and imageViewIndex in that same order.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailContentModel implements Parcelable {
    /**
     * 文本类型
     */
    public static final int TEXT_TYPE = 0;
    /**
     * 图片类型
     */
    public static final int IMG_TYPE = 1;

    private int type;
    private String content;
    /**
     * 如果是图片，图片的顺序
     */
    private int imageViewIndex;

    /**
     * Reads type, content and imageViewIndex in the order writeToParcel writes them; changing one
     * side alone garbles the rest.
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

    /**
     * Nothing ties imageViewIndex to type here, so a block of any type can be built with any
     * index.
     */
    public DetailContentModel(int type, String content, int imageViewIndex) {
        this.type = type;
        this.content = content;
        this.imageViewIndex = imageViewIndex;
    }

    public DetailContentModel() {
    }

    /**
     * Prints content between single quotes, so a null content shows as 'null'.
     */
    @Override
    public String toString() {
        return "DetailContentModel{" +
                "type=" + type +
                ", content='" + content + '\'' +
                ", imageViewIndex=" + imageViewIndex +
                '}';
    }

    public static final Creator<DetailContentModel> CREATOR = new Creator<DetailContentModel>() {
        @Override
        public DetailContentModel createFromParcel(Parcel in) {
            return new DetailContentModel(in);
        }

        @Override
        public DetailContentModel[] newArray(int size) {
            return new DetailContentModel[size];
        }
    }
;

}
