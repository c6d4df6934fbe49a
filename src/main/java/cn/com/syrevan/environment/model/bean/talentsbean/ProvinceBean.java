/*
 * Represents a province and its cities, persisting only _id, ID and Name through ORMLite;
 * Childlist and isChecked stay in memory only. Equality is by province ID alone.
 */
package cn.com.syrevan.environment.model.bean.talentsbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

//省一级Bean，用于获取地址列表的（省和城市联动）
@DatabaseTable(tableName = "bjx_province")
public class ProvinceBean implements Serializable {
    /**
     * generatedId = true lets the database assign _id on insert, so it is separate from the
     * province ID that equals compares.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(columnName = "ID")
    private int ID; //int	省ID
    @DatabaseField(columnName = "Name")
    private String Name; // string	省名称
    private ArrayList<CityBean> Childlist; //Array	子集（城市）
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public ArrayList<CityBean> getChildlist() {
        return Childlist;
    }

    public void setChildlist(ArrayList<CityBean> childlist) {
        Childlist = childlist;
    }


    @Override
    public String toString() {
        return "ProvinceBean{" +
                "_id=" + _id +
                ", ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Childlist=" + Childlist +
                '}';
    }

    /**
     * 按省ID判断是否相等
     */
    @Override
    public boolean equals(Object obj) {
        // Only ID is compared, e.g. two beans with ID 11 but different names or child lists are
        // equal; any argument that is not a ProvinceBean falls back to Object identity.
        boolean flag;
        if (obj instanceof ProvinceBean) {
            ProvinceBean bean = (ProvinceBean) obj;
            flag = this.ID == bean.ID;
        } else {
            flag = super.equals(obj);
        }
        return flag;
    }
}
