/*
 * Generic page holder with no setters. pageTotal lets a caller tell when it has fetched every
 * page, and list is null if the answer had no rows.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.util.ArrayList;

/**
 * A page of a paged list (collections, history, card case): the rows of this page and the number
 * of pages. Field names are the wire keys.
 */
public class PagerOfNewsListBean<T> {

    private int pageTotal;
    private ArrayList<T> list;

    public int getPageTotal() {
        return pageTotal;
    }

    public ArrayList<T> getList() {
        return list;
    }
}
