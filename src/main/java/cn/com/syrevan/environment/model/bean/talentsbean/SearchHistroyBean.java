/*
 * Stores each past search string as its own ORMLite row.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

//搜索历史字段的相关配置
@DatabaseTable(tableName = "bjx_search_histroy")
public class SearchHistroyBean implements Serializable {

    /**
     * The database assigns _id on insert; because searchStr carries no unique constraint, saving
     * the same text twice creates two rows.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField(columnName = "searchStr")
    private String searchStr;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }
}
