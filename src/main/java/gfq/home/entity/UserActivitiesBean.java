/*
 * One page of a user's activity records: paging values and an ArrayList of UserActivitiesListBean,
 * set through chaining setters. The paging numbers and the list are independent fields; the class
 * computes nothing from them and does not check that they agree.
 */
package gfq.home.entity;

import java.util.ArrayList;

public class UserActivitiesBean {

    private int pageSize;
    private String cachekey;
    private int count;
    private int pageindex;
    private int pageTotal;
    /**
     * Returned by reference from getList, so edits made through it change this page. It is null
     * until setList is called.
     */
    private ArrayList<UserActivitiesListBean> list;

    @Override
    public String toString() {
        // Prints the list right after pageSize, so each entry's full text, including its nested
        // Reference, appears before the remaining paging values.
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

    public UserActivitiesBean setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ArrayList<UserActivitiesListBean> getList() {
        return list;
    }

    public UserActivitiesBean setList(ArrayList<UserActivitiesListBean> list) {
        this.list = list;
        return this;
    }

    public String getCachekey() {
        return cachekey;
    }

    public UserActivitiesBean setCachekey(String cachekey) {
        this.cachekey = cachekey;
        return this;
    }

    public int getCount() {
        return count;
    }

    public UserActivitiesBean setCount(int count) {
        this.count = count;
        return this;
    }

    public int getPageindex() {
        return pageindex;
    }

    public UserActivitiesBean setPageindex(int pageindex) {
        this.pageindex = pageindex;
        return this;
    }

    public int getPageTotal() {
        return pageTotal;
    }

    public UserActivitiesBean setPageTotal(int pageTotal) {
        this.pageTotal = pageTotal;
        return this;
    }
}
