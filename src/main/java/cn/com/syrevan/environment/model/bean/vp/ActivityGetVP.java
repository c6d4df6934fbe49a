/*
 * Bundles four paging integers and renders them through toString as a query-string fragment.
 */
package cn.com.syrevan.environment.model.bean.vp;

public class ActivityGetVP {
    // 最大id 刷新
    private int maxid;
    // 最小id 加载
    private int minid;
    // 刷新标识
    private int IsUp;
    // 分页
    private int pageSize;

    /**
     * Arguments run maxid, minid, isUp, pageSize; all are int, so a swapped pair compiles
     * unnoticed.
     */
    public ActivityGetVP(int maxid, int minid, int isUp, int pageSize) {
        this.maxid = maxid;
        this.minid = minid;
        IsUp = isUp;
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        // Each value is prefixed by &, so the result appends after an existing parameter; for (10,
        // 0, 1, 20) it yields &maxid=10&minid=0&IsUp=1&pageSize=20.
        return "&maxid=" + maxid +
                "&minid=" + minid +
                "&IsUp=" + IsUp +
                "&pageSize=" + pageSize;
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

    public int getIsUp() {
        return IsUp;
    }

    public void setIsUp(int isUp) {
        IsUp = isUp;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
