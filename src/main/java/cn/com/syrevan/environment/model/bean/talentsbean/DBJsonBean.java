/*
 * Maps one row of the ORMLite table bjx_cache, pairing a tag string with a jsonDataStr string
 * under a generated key.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bjx_cache")
public class DBJsonBean implements Serializable{

    /**
     * generatedId lets ORMLite fill _id on insert; since only _id is the key, nothing here stops
     * two rows having the same tag.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(columnName = "tag")
    private String tag;
    @DatabaseField(columnName = "jsonDataStr")
    private String jsonDataStr;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJsonDataStr() {
        return jsonDataStr;
    }

    public void setJsonDataStr(String jsonDataStr) {
        this.jsonDataStr = jsonDataStr;
    }
}
