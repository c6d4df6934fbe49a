/*
 * Holds the four integer parameters of a collection list request, set once through the constructor
 * or later through setters.
 */
package cn.com.syrevan.environment.model.bean.vp;

// 获取列表集合
public class GetCollectionListVP {
    // 类型
    private int type;
    // 索引id 当前页
    private int indexId;
    // 分页
    private int pageSize;
    // 刷新标识
    private int IsUp;

    /**
     * Order is type, indexId, pageSize, isUp, unlike ActivityGetVP where the refresh flag comes
     * before pageSize; all are int, so a mix-up still compiles.
     */
    public GetCollectionListVP(int type, int indexId, int pageSize, int isUp) {
        this.type = type;
        this.indexId = indexId;
        this.pageSize = pageSize;
        IsUp = isUp;
    }

    @Override
    public String toString() {
        // Produces a readable dump such as GetCollectionListVP{type=1, indexId=2, pageSize=20,
        // IsUp=0}, not a query fragment.
        return "GetCollectionListVP{" +
                "type=" + type +
                ", indexId=" + indexId +
                ", pageSize=" + pageSize +
                ", IsUp=" + IsUp +
                '}';
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
