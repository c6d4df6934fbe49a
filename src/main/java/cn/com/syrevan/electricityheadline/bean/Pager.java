/*
 * Generic wrapper for a batch of results of element type T, holding two separate lists and several
 * paging fields, with plain accessors and a toString for logging. The setters store the caller's
 * reference, so later changes to a passed list show through the getters.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.util.List;

/**
 * 描述:基础的数据封装类
 * 共同的属性
 */

public class Pager<T> {

    private String cachekey;
    private long maxid;
    private long minid;
    private int isUp;
    private int reset;
    private int count;
    /**
     * items and list are separate fields of the same type; setting one leaves the other unchanged.
     */
    private List<T> items;
    private List<T> list;

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey) {
        this.cachekey = cachekey;
    }

    public long getMaxid() {
        return maxid;
    }

    public void setMaxid(long maxid) {
        this.maxid = maxid;
    }

    public long getMinid() {
        return minid;
    }

    public void setMinid(long minid) {
        this.minid = minid;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Uses each list's toString, so it prints every element and can be long for large pages.
        return "Pager{" +
                "cachekey='" + cachekey + '\'' +
                ", maxid=" + maxid +
                ", minid=" + minid +
                ", isUp=" + isUp +
                ", reset=" + reset +
                ", count=" + count +
                ", items=" + items +
                ", list=" + list +
                '}';
    }
}
