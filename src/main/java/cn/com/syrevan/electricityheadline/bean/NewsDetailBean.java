/*
 * Holds one article's detail and splits its body text into an ordered list of text and image parts
 * for display. parseContent reads content and imgs, so both must be set before it is called, and
 * it stores the result in mContents, replacing any earlier list. The class and its nested
 * KeysRelatedNewsBean can be passed through an Android Parcel; each constructor reads fields in
 * exactly the order its writeToParcel writes them. The author is a UserBean, which is parcelled
 * inside this object.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述:文章详情
 */

public class NewsDetailBean implements Parcelable {

    private static final String TAG = NewsDetailBean.class.getSimpleName();

    private int clicks;//浏览数量
    private int comment;//评论数量
    private String content;//新闻正文
    /**
     * Gson fills this from the JSON key "user" rather than from the field name.
     */
    @SerializedName("user")
    private UserBean mUserBean;
    /**
     * Null until parseContent, setContents or the Parcel constructor assigns it.
     */
    private List<DetailContentModel> mContents;//解析后的内容集合
    /**
     * Gson fills this from the JSON key "html".
     */
    @SerializedName("html")
    private String url;//新闻网页URL
    private int id;//文章ID
    private String indate; //发表日期
    /**
     * Two accessor pairs share this field: isFollows/setFollows and isIsFollows/setIsFollows.
     */
    private boolean isFollows;
    private int ispointpraise;//是否点赞
    private int pointPraise;//点赞数量
    private String source;//新闻来源
    private String title;//新闻标题
    /**
     * parseContent takes entries from this list in order, one for each image marker found in
     * content.
     */
    private List<String> imgs;//新闻图片类表
    private List<String> keys;
    private List<KeysRelatedNewsBean> keysRelatedNews;
    private String sourceUrl;
    private String sourceTitle;
    private String editorName;

    /**
     * 以【$img数字】为分割点，把正文内容分为文字和图片几组内容
     */
    public void parseContent() {
        // Built locally and assigned only at the end, so mContents keeps its old value if parsing
        // throws part way.
        List<DetailContentModel> contents = new ArrayList<>();
        // Matches a marker such as 【$img3】 with full-width brackets; the digit group is captured
        // but never read, so the marker's position, not its number, picks the image.
        Pattern p = Pattern.compile("【\\$img(\\d+)】");
        Matcher m = p.matcher(content);
        // lastEnd is where the next text part starts, and index counts the markers seen so far.
        int lastEnd = 0;
        int index = 0;

        while (m.find()) {
            int start = m.start();
            String subTxt = content.substring(lastEnd, start);
            // Empty text, which comes from a marker at the very start or two markers side by side,
            // adds no entry.
            if (!TextUtils.isEmpty(subTxt)) {
                DetailContentModel contentModel = new DetailContentModel();
                contentModel.setType(0);//文字
                contentModel.setContent(content.substring(lastEnd, start));
                contentModel.setImageViewIndex(-1);
                contents.add(contentModel);
            }

            DetailContentModel contentModel = new DetailContentModel();
            contentModel.setType(1);//图片
            // The nth marker takes imgs.get(n), so imgs needs at least as many entries as there
            // are markers, or this throws IndexOutOfBoundsException.
            contentModel.setContent(imgs.get(index));
            contentModel.setImageViewIndex(index);
            contents.add(contentModel);

            // Skips past the marker so its own characters never show up in a text part.
            lastEnd = m.end();
            index++;
        }

        // Adds the text after the last marker, or the whole body when there is none. For
        // "ab【$img0】cd" with imgs ["u0"] the result is text "ab", image "u0" at index 0, then text
        // "cd"; an empty body gives an empty list.
        if (lastEnd < content.length()) {
            DetailContentModel contentModel = new DetailContentModel();
            contentModel.setType(0);//文字
            contentModel.setContent(content.substring(lastEnd));
            contentModel.setImageViewIndex(-1);
            contents.add(contentModel);
        }
        mContents = contents;
    }


    public NewsDetailBean() {
    }

    /**
     * The reads must follow writeToParcel's order exactly, because a Parcel keeps no field names.
     */
    protected NewsDetailBean(Parcel in) {
        clicks = in.readInt();
        comment = in.readInt();
        content = in.readString();
        // Rebuilds the parsed parts with DetailContentModel.CREATOR, matching writeTypedList in
        // writeToParcel.
        mContents = in.createTypedArrayList(DetailContentModel.CREATOR);
        url = in.readString();
        id = in.readInt();
        indate = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false.
        isFollows = in.readByte() != 0;
        ispointpraise = in.readInt();
        pointPraise = in.readInt();
        source = in.readString();
        title = in.readString();
        // The class loader lets the Parcel find UserBean when it rebuilds the author.
        this.mUserBean = in.readParcelable(UserBean.class.getClassLoader());
        keys = in.createStringArrayList();
        editorName = in.readString();
        sourceUrl = in.readString();
        sourceTitle = in.readString();
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them, so adding a field means
     * changing both methods at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(clicks);
        dest.writeInt(comment);
        dest.writeString(content);
        dest.writeTypedList(mContents);
        dest.writeString(url);
        dest.writeInt(id);
        dest.writeString(indate);
        dest.writeByte((byte) (isFollows ? 1 : 0));
        dest.writeInt(ispointpraise);
        dest.writeInt(pointPraise);
        dest.writeString(source);
        dest.writeString(title);
        // Passes the caller's flags on to the author's own writeToParcel.
        dest.writeParcelable(mUserBean, flags);
        dest.writeStringList(keys);
        dest.writeString(editorName);
        dest.writeString(sourceUrl);
        dest.writeString(sourceTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEditorName() {
        return editorName;
    }

    public void setEditorName(String editorName) {
        this.editorName = editorName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    /**
     * Android finds this public static field named CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<NewsDetailBean> CREATOR = new Creator<NewsDetailBean>() {
        @Override
        public NewsDetailBean createFromParcel(Parcel in) {
            return new NewsDetailBean(in);
        }

        @Override
        public NewsDetailBean[] newArray(int size) {
            return new NewsDetailBean[size];
        }
    };

    public List<DetailContentModel> getContents() {
        return mContents;
    }

    public void setContents(List<DetailContentModel> contents) {
        this.mContents = contents;
    }

    public boolean isFollows() {
        return isFollows;
    }

    public void setFollows(boolean follows) {
        isFollows = follows;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    /**
     * Reads the same field as isFollows().
     */
    public boolean isIsFollows() {
        return isFollows;
    }

    public void setIsFollows(boolean isFollows) {
        this.isFollows = isFollows;
    }

    public int getIspointpraise() {
        return ispointpraise;
    }

    public void setIspointpraise(int ispointpraise) {
        this.ispointpraise = ispointpraise;
    }

    public int getPointPraise() {
        return pointPraise;
    }

    public void setPointPraise(int pointPraise) {
        this.pointPraise = pointPraise;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean mUserBean) {
        this.mUserBean = mUserBean;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<KeysRelatedNewsBean> getKeysRelatedNews() {
        return keysRelatedNews;
    }

    public void setKeysRelatedNews(List<KeysRelatedNewsBean> keysRelatedNews) {
        this.keysRelatedNews = keysRelatedNews;
    }

    /**
     * A related article for the keywords, which has its own parcel format; its only constructor
     * reads from a Parcel.
     */
    public static class KeysRelatedNewsBean implements Parcelable {

        private int comment;
        private int id;
        private String indate;
        private boolean isAd;
        private int newType;
        private int showTempate;
        private String source;
        private int tid;
        private String title;

        /**
         * Reads in the same order as writeToParcel below.
         */
        protected KeysRelatedNewsBean(Parcel in) {
            comment = in.readInt();
            id = in.readInt();
            indate = in.readString();
            isAd = in.readByte() != 0;
            newType = in.readInt();
            showTempate = in.readInt();
            source = in.readString();
            tid = in.readInt();
            title = in.readString();
        }

        public int getComment() {
            return comment;
        }

        public void setComment(int comment) {
            this.comment = comment;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public boolean isIsAd() {
            return isAd;
        }

        public void setIsAd(boolean isAd) {
            this.isAd = isAd;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public int getShowTempate() {
            return showTempate;
        }

        public void setShowTempate(int showTempate) {
            this.showTempate = showTempate;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(comment);
            dest.writeInt(id);
            dest.writeString(indate);
            dest.writeByte((byte) (isAd ? 1 : 0));
            dest.writeInt(newType);
            dest.writeInt(showTempate);
            dest.writeString(source);
            dest.writeInt(tid);
            dest.writeString(title);
        }

        public static final Creator<KeysRelatedNewsBean> CREATOR = new Creator<KeysRelatedNewsBean>() {
            @Override
            public KeysRelatedNewsBean createFromParcel(Parcel in) {
                return new KeysRelatedNewsBean(in);
            }

            @Override
            public KeysRelatedNewsBean[] newArray(int size) {
                return new KeysRelatedNewsBean[size];
            }
        };
    }
}
