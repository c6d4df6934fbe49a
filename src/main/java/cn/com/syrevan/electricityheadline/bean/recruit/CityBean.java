/*
 * Holds a city or region entry with its parent's ID and name as a Realm model. The public getters
 * and setters route every read and write through the realmGet$ and realmSet$ accessors, so a proxy
 * subclass that overrides them can take over storage while a plain instance uses its own fields.
 * Equality compares the ID read through the same accessor.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.CityBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class CityBean extends RealmObject implements CityBeanRealmProxyInterface, Serializable {
    private int ID;//主键ID
    private int ParentId;//父类ID
    private String Name;
    private String ParentName;//父类名称

    /**
     * Runs for every instance, but the context injection happens only when the object is itself a
     * proxy, so plain instances built with new skip it.
     */
    public CityBean() {
        // Realm proxy instances need their internal state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getParentName() {
        return realmGet$ParentName();
    }

    public void setParentName(String parentName) {
        realmSet$ParentName(parentName);
    }

    public int getID() {
        return realmGet$ID();
    }

    public void setID(int ID) {
        realmSet$ID(ID);
    }

    public int getParentId() {
        return realmGet$ParentId();
    }

    public void setParentId(int parentId) {
        realmSet$ParentId(parentId);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CityBean) {
            CityBean cityBean = (CityBean) o;
            // Reads IDs through realmGet$ID rather than the field, so a proxy's stored ID is what
            // gets compared; two entries with ID 5 are equal whatever their names.
            return realmGet$ID() == cityBean.realmGet$ID();
        }
        return super.equals(o);
    }

    @Override
    public int realmGet$ID() {
        return ID;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public int realmGet$ParentId() {
        return ParentId;
    }

    @Override
    public String realmGet$ParentName() {
        return ParentName;
    }

    @Override
    public void realmSet$ID(int ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public void realmSet$ParentId(int parentId) {
        ParentId = parentId;
    }

    @Override
    public void realmSet$ParentName(String parentName) {
        ParentName = parentName;
    }
}
