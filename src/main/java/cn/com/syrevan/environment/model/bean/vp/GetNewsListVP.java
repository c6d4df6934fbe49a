/*
 * Holds five integer paging parameters for a channel news list, filled either by the five-argument
 * constructor or by the no-argument constructor followed by setters.
 */
package cn.com.syrevan.environment.model.bean.vp;

public class GetNewsListVP {
    // 频道id
    private int channelid;
    // 最大id 刷新
    private int maxid;
    // 最小id 加载
    private int minid;
    // 分页
    private int pageSize;
    // 刷新标识
    private int IsUp;

    /**
     * Leaves every field at 0 until its setter is called.
     */
    public GetNewsListVP() {
    }

    public int getChannelid() {
        return channelid;
    }

    public void setChannelid(int channelid) {
        this.channelid = channelid;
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

    @Override
    public String toString() {
        // A readable dump rather than a query fragment, unlike GetNewsBySiteVP, which has the same
        // last four fields.
        return "GetNewsListVP{" +
                "channelid=" + channelid +
                ", maxid=" + maxid +
                ", minid=" + minid +
                ", pageSize=" + pageSize +
                ", IsUp=" + IsUp +
                '}';
    }

    /**
     * Argument order matches GetNewsBySiteVP apart from channelid taking the first slot.
     */
    public GetNewsListVP(int channelid, int maxid, int minid, int pageSize, int isUp) {
        this.channelid = channelid;
        this.maxid = maxid;
        this.minid = minid;
        this.pageSize = pageSize;
        IsUp = isUp;
    }
}
