/*
 * Holds search parameters as strings, so numeric values such as the page index pass through
 * unchecked.
 */
package cn.com.syrevan.environment.model.bean.vp;

/**
 * 搜索
 */
public class SearchVP {
    // 关键字
    private String key;
    // 当前页
    private String indexId;
    // 分页
    private String pageSize;
    // 刷新标识
    private String IsUp;

    /**
     * Order is key, indexId, pageSize, isUp; all are String, so a swap is not caught at compile
     * time.
     */
    public SearchVP(String key, String indexId, String pageSize, String isUp) {
        this.key = key;
        this.indexId = indexId;
        this.pageSize = pageSize;
        IsUp = isUp;
    }

    /**
     * Leaves every field null until set.
     */
    public SearchVP() {

    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and an unset field prints as 'null'.
        return "SearchVP{" +
                "key='" + key + '\'' +
                ", indexId='" + indexId + '\'' +
                ", pageSize='" + pageSize + '\'' +
                ", IsUp='" + IsUp + '\'' +
                '}';
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIndexId() {
        return indexId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getIsUp() {
        return IsUp;
    }

    public void setIsUp(String isUp) {
        IsUp = isUp;
    }
}
