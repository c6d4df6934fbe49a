/*
 * Generic holder for a list of T together with count, isUp, minid, maxid, reset and cachekey
 * values; each accessor stores or returns its field unchanged, with no checks.
 */
package cn.com.syrevan.environment.model.bean.item2;

import java.util.List;

/**
 * The type parameter only fixes the element type of items.
 */
public class DataItem_7<T> {

    private List<T> items;
    private int count;
    private int isUp;
    private int minid;
    /**
     * maxid is a long while minid is an int, so only maxid can hold an id above Integer.MAX_VALUE,
     * such as 3000000000.
     */
    private long maxid;
    private int reset;
    private String cachekey;

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey){
        this.cachekey = cachekey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public long getMaxid() {
        return maxid;
    }

    public void setMaxid(long maxid) {
        this.maxid = maxid;
    }

    public int getMinid() {
        return minid;
    }

    public void setMinid(int minid) {
        this.minid = minid;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

}
