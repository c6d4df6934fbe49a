/*
 * Read-only holder for a single search keyword string, set at construction.
 */
package cn.com.syrevan.environment.view.touch;

public class SearchKeyword {
    private String keyword;

    public SearchKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
