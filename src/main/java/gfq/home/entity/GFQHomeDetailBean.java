/*
 * One page of comments for a question: paging numbers plus an ArrayList of
 * GFQHomeDetailCommentBean. Each field is set on its own; the class does not check that the list
 * size matches pageSize or that pageindex lies within pageTotal. toString labels fields with
 * capitalized names such as PageSize and List, which differ from the field names.
 */
package gfq.home.entity;

import java.util.ArrayList;

public class GFQHomeDetailBean {

    private int pageSize;
    private String cachekey;
    private int count;
    private int pageindex;
    private int pageTotal;
    private ArrayList<GFQHomeDetailCommentBean> list;

    @Override
    public String toString() {
        return "GFQHomeDetailBean{" +
                "PageSize=" + pageSize +
                ", List=" + list +
                ", cachekey='" + cachekey + '\'' +
                ", Count=" + count +
                ", Pageindex=" + pageindex +
                ", PageTotal=" + pageTotal +
                '}';
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen by this object.
     * It is null until setList is called.
     */
    public ArrayList<GFQHomeDetailCommentBean> getList() {
        return list;
    }

    public GFQHomeDetailBean setList(ArrayList<GFQHomeDetailCommentBean> list) {
        this.list = list;
        return this;
    }

    public String getCachekey() {
        return cachekey;
    }

    public GFQHomeDetailBean setCachekey(String cachekey) {
        this.cachekey = cachekey;
        return this;
    }

    public int getCount() {
        return count;
    }

    public GFQHomeDetailBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getPageindex() {
        return pageindex;
    }

    public GFQHomeDetailBean setPageindex(int pageindex) {
        this.pageindex = pageindex;
        return this;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public GFQHomeDetailBean setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Like the other setters, stores the value without checking that it is positive.
     */
    public GFQHomeDetailBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
}
