/*
 * Stores one hot search keyword with its ID and sort position as a Realm model that can also be
 * passed around as Serializable. Public accessors route through realmGet$/realmSet$ so a
 * Realm-managed proxy can supply its own storage. An unmanaged instance falls back to the plain
 * fields.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.HotKeyWordBeanRealmProxyInterface;

import java.io.Serializable;

/**
 * @Description 热门关键字列表
 */
public class HotKeyWordBean extends RealmObject implements HotKeyWordBeanRealmProxyInterface, Serializable{
    private int ID;
    /**
     * The keyword text is the primary key, so ID plays no part in identity, and two entries with
     * the same text map to one stored row.
     */
    @PrimaryKey
    private String KeyWord;
    private int OrderByID;

    public HotKeyWordBean() {
        // Realm proxy instances need their state initialised
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getID() {
        return realmGet$ID();
    }

    public void setID(int ID) {
        realmSet$ID(ID);
    }

    public String getKeyWord() {
        return realmGet$KeyWord();
    }

    public void setKeyWord(String KeyWord) {
        realmSet$KeyWord(KeyWord);
    }

    public int getOrderByID() {
        return realmGet$OrderByID();
    }

    public void setOrderByID(int OrderByID) {
        realmSet$OrderByID(OrderByID);
    }

    @Override
    public int realmGet$ID() {
        return ID;
    }

    @Override
    public String realmGet$KeyWord() {
        return KeyWord;
    }

    @Override
    public int realmGet$OrderByID() {
        return OrderByID;
    }

    @Override
    public void realmSet$ID(int ID) {
        this.ID = ID;
    }

    @Override
    public void realmSet$KeyWord(String KeyWord) {
        this.KeyWord = KeyWord;
    }

    @Override
    public void realmSet$OrderByID(int OrderByID) {
        this.OrderByID = OrderByID;
    }
}
