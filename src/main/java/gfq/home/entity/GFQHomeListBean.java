/*
 * One page of the home feed: paging values and an ArrayList of GFQHomeDataBean entries, with
 * fluent setters. Nothing ties count, pageSize, pageindex and pageTotal to each other or to the
 * list size; each is whatever was last set.
 */
package gfq.home.entity;

import java.util.ArrayList;

public class GFQHomeListBean {

    private int pageSize;
    private String cachekey;
    private int count;
    private int pageindex;
    private int pageTotal;
    /**
     * Held and returned by reference, not copied. It is null until setList runs, so code that
     * iterates getList() must handle null.
     */
    private ArrayList<GFQHomeDataBean> list;

    @Override
    public String toString() {
        // Each entry prints through GFQHomeDataBean.toString, which shows the stored isPoint field
        // and leaves out isChecked.
        return "GFQHomeListBean{" +
                "pageSize=" + pageSize +
                ", cachekey='" + cachekey + '\'' +
                ", count=" + count +
                ", pageindex=" + pageindex +
                ", pageTotal=" + pageTotal +
                ", list=" + list +
                '}';
    }

    public int getPageSize() {
        return pageSize;
    }

    public GFQHomeListBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public String getCachekey() {
        return cachekey;
    }

    public GFQHomeListBean setCachekey(String cachekey) {
        this.cachekey = cachekey;
        return this;
    }

    public int getCount() {
        return count;
    }

    public GFQHomeListBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getPageindex() {
        return pageindex;
    }

    public GFQHomeListBean setPageindex(int pageindex) {
        this.pageindex = pageindex;
        return this;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public GFQHomeListBean setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        return this;
    }

    public ArrayList<GFQHomeDataBean> getList() {
        return list;
    }

    public GFQHomeListBean setList(ArrayList<GFQHomeDataBean> list) {
        this.list = list;
        return this;
    }
}
