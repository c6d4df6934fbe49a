/*
 * Holds one page of results of type T together with its paging values: a cachekey string, the
 * maxid and minid longs, and the isUp, reset and count ints. Entries may be held in either of two
 * lists, items or list, which are stored separately and never merged here; toString prints both.
 */
package cn.com.syrevan.environment.model.bean.base;

import java.util.List;

public class Pager<T> {

    private String cachekey;
    private long maxid;
    private long minid;
    private int isUp;
    private int reset;
    private int count;

    private List<T> items;

    /**
     * A second list of the same element type, kept apart from items; entries set on one list are
     * not visible through the other.
     */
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
