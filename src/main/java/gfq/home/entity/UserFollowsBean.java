/*
 * Carries one batch of UserFollowsItemBean entries with a cache key, a count and the int values
 * maxid, minid, isUp and reset. Fields start at 0 or null until set, and each setter returns this
 * so a caller can fill the object in one chained expression. No method relates count to the size
 * of items or checks the ids against the entries.
 */
package gfq.home.entity;

import java.util.ArrayList;

public class UserFollowsBean {

    private String cachekey;
    private int maxid;
    private int minid;
    private int isUp;
    private int reset;
    private int count;
    private ArrayList<UserFollowsItemBean> items;

    @Override
    public String toString() {
        // Prints all seven fields. Items appears through the list's own toString, and any field
        // never set shows as 0 or null.
        return "UserFollowsBean{" +
                "cachekey='" + cachekey + '\'' +
                ", maxid=" + maxid +
                ", minid=" + minid +
                ", isUp=" + isUp +
                ", reset=" + reset +
                ", count=" + count +
                ", items=" + items +
                '}';
    }

    public String getCachekey() {
        return cachekey;
    }

    public UserFollowsBean setCachekey(String cachekey) {
        this.cachekey = cachekey;
        return this;
    }

    public int getMaxid() {
        return maxid;
    }

    public UserFollowsBean setMaxid(int maxid) {
        this.maxid = maxid;
        return this;
    }

    public int getMinid() {
        return minid;
    }

    public UserFollowsBean setMinid(int minid) {
        this.minid = minid;
        return this;
    }

    public int getIsUp() {
        return isUp;
    }

    public UserFollowsBean setIsUp(int isUp) {
        this.isUp = isUp;
        return this;
    }

    public int getReset() {
        return reset;
    }

    public UserFollowsBean setReset(int reset) {
        this.reset = reset;
        return this;
    }

    public int getCount() {
        return count;
    }

    public UserFollowsBean setCount(int count) {
        this.count = count;
        return this;
    }

    public ArrayList<UserFollowsItemBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list are
     * visible through getItems.
     */
    public UserFollowsBean setItems(ArrayList<UserFollowsItemBean> items) {
        this.items = items;
        return this;
    }
}
