/*
 * Mirrors Pager's paging fields (cachekey, maxid, minid, isUp, reset, count) but fixes the
 * elements to CommentBean and keeps only the items list, with no second list and no toString.
 */
package cn.com.syrevan.environment.model.bean.base;

import java.util.List;

public class PagerOfVmComments {

    private String cachekey;
    private long maxid;
    private long minid;
    private int isUp;
    private int reset;
    private int count;

    /**
     * The element type is fixed to CommentBean, so callers get comments back without supplying a
     * type argument.
     */
    private List<CommentBean> items;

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

    public List<CommentBean> getItems() {
        return items;
    }

    public void setItems(List<CommentBean> items) {
        this.items = items;
    }
}
