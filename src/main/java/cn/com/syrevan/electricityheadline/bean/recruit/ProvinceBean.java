/*
 * Realm-persisted province record with an integer ID, a name and a RealmList of CityBean children,
 * so a province and its cities are stored and loaded as one object graph.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class ProvinceBean extends RealmObject implements Serializable {
    private int ID;
    private String Name;
    private RealmList<CityBean> Childlist;


    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public ProvinceBean() {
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

    public RealmList<CityBean> getChildlist() {
        return Childlist;
    }

    public void setChildlist(RealmList<CityBean> childlist) {
        Childlist = childlist;
    }

    @Override
    public String toString() {
        return "ProvinceBean{" +
                ", ID=" + ID +
                ", Name='" + Name + '\'' +
                ", Childlist=" + Childlist +
                '}';
    }

    /**
     * Two ProvinceBean objects count as equal when their ID fields match, whatever their names or
     * city lists hold; any other type falls back to the superclass equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ProvinceBean) {
            ProvinceBean p = (ProvinceBean) o;
            return this.ID == p.ID;
        }
        return super.equals(o);
    }
}
