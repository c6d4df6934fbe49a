/*
 * Describes an uploaded image by url, title and original file name, and orders images by a number
 * embedded in original so that lists of them can be sorted.
 */
package gfq.home.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class GFQUploadImgBean implements Serializable,Comparable{

    private String url;
    private String title;
    private String original;

    @Override
    public String toString() {
        return "GFQUploadImgBean{" +
                "url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", original='" + original + '\'' +
                '}';
    }

    public String getUrl() {
        return url;
    }

    public GFQUploadImgBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GFQUploadImgBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getOriginal() {
        return original;
    }

    public GFQUploadImgBean setOriginal(String original) {
        this.original = original;
        return this;
    }

    /**
     * Subtracts the two numbers. For example, abcdefg12.jpg gives 12 and abcdefg3.png gives 3, so
     * 12 - 3 = 9 and the first sorts after. Any object that is not a GFQUploadImgBean compares as
     * 0. original must be non-null, with its first dot after index 7 and an int-parseable text
     * before it, or substring or parseInt throws.
     */
    @Override
    public int compareTo(@NonNull Object another) {
        //按original字段中第7位到扩展名之前的数字排序
        return another instanceof GFQUploadImgBean
                ? Integer.parseInt(original.substring(7, original.indexOf(".")))
                - Integer.parseInt(((GFQUploadImgBean) another).getOriginal().substring(7, ((GFQUploadImgBean) another).getOriginal().indexOf(".")))
                : 0;
    }
}
