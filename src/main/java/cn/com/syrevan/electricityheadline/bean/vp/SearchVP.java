/*
 * Carries a search string and three int settings and prints them through toString; nothing is
 * checked, and the ints start at 0.
 */
package cn.com.syrevan.electricityheadline.bean.vp;

public class SearchVP {
    private String key;
    private int indexId;
    private int pageSize;
    /**
     * An int rather than a boolean, so any value can be stored.
     */
    private int IsUp;

    @Override
    public String toString() {
        // A null key prints as key='null', because string concatenation renders null as that text.
        return "SearchVP{" +
                "key='" + key + '\'' +
                ", indexId=" + indexId +
                ", pageSize=" + pageSize +
                ", IsUp=" + IsUp +
                '}';
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getIndexId() {
        return indexId;
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }
}
