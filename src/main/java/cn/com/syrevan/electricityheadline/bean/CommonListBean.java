/*
 * The same wrapper as CommonBean, but data is an ArrayList of T. There are no setters, and data is
 * null when the key is absent.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.util.ArrayList;

/**
 * News/user API answer whose data is a list: {"status":{...},"data":[T, ...]}.
 */
public class CommonListBean<T> {
    private StatusBean status;
    private ArrayList<T> data;

    public StatusBean getStatus() {
        return status;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
