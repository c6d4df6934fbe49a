/*
 * Holds the paging parameters for a news-by-site request: max and min ids, a reset value and an up
 * value, all ints. It has no Parcelable support and no no-arg constructor.
 */
package cn.com.syrevan.environment.model.bean.item;

public class Page_GetNewsBySite {
    @Override
    public String toString() {
        return "Page_GetNewsBySite{" +
                "maxid=" + maxid +
                ", minid=" + minid +
                ", reset=" + reset +
                ", IsUp=" + IsUp +
                '}';
    }

    private int maxid;
    private int minid;
    private int reset;
    private int IsUp;

    /**
     * The parameter order is maxid, minid, reset, isUp. Because all four are ints, passing them in
     * a different order compiles without error and silently changes the request.
     */
    public Page_GetNewsBySite(int maxid, int minid, int reset, int isUp) {
        this.maxid = maxid;
        this.minid = minid;
        this.reset = reset;
        IsUp = isUp;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxid(int maxid) {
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

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }
}
