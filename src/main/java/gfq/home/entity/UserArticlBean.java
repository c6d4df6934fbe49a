/*
 * Carries one page of ItemsBean entries together with paging numbers (page size, page index, page
 * total, count) and a cache key. Fields start at 0 or null until set. Each setter returns this, so
 * a caller can fill the object in one chained expression. Nothing checks the numbers against each
 * other or against the list size.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;

import java.util.ArrayList;

/**
 * 用户文章实体
 */
public class UserArticlBean {

    private int pageSize;
    private String cachekey;
    private int count;
    private int pageindex;
    private int pageTotal;
    private ArrayList<ItemsBean> list;

    @Override
    public String toString() {
        // The text starts with the label UserActivitiesBean rather than this class's name. The
        // list is rendered through its own toString, and a list never set prints as null.
        return "UserActivitiesBean{" +
                "pageSize=" + pageSize +
                ", list=" + list +
                ", cachekey='" + cachekey + '\'' +
                ", count=" + count +
                ", pageindex=" + pageindex +
                ", pageTotal=" + pageTotal +
                '}';
    }

    public int getPageSize() {
        return pageSize;
    }

    public UserArticlBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ArrayList<ItemsBean> getList() {
        return list;
    }

    /**
     * The caller's list reference is kept as is, so later changes to that list show through
     * getList.
     */
    public UserArticlBean setList(ArrayList<ItemsBean> list) {
        this.list = list;
        return this;
    }

    public String getCachekey() {
        return cachekey;
    }

    public UserArticlBean setCachekey(String cachekey) {
        this.cachekey = cachekey;
        return this;
    }

    public int getCount() {
        return count;
    }

    public UserArticlBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getPageindex() {
        return pageindex;
    }

    public UserArticlBean setPageindex(int pageindex) {
        this.pageindex = pageindex;
        return this;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public UserArticlBean setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        return this;
    }


}
