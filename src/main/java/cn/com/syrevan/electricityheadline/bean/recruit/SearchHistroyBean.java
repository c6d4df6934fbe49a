/*
 * Stores one search entry as a Realm model that is also Serializable, keyed by the search string
 * itself. Public getters and setters forward to the realmGet$/realmSet$ accessors. On a plain
 * instance those touch the two fields; on a proxy the overrides run. The constructor injects the
 * proxy context before anything else.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.SearchHistroyBeanRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchHistroyBean extends RealmObject implements SearchHistroyBeanRealmProxyInterface,Serializable{

    /**
     * A long with no constraint here; it is 0 until setTs runs.
     */
    private long ts;

    /**
     * searchStr is the primary key, so a Realm holds at most one row per distinct string; storing
     * the same text twice targets one row.
     */
    @PrimaryKey
    private String searchStr;

    public SearchHistroyBean(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public long getTs() {
        return realmGet$ts();
    }

    public void setTs(long ts) {
        realmSet$ts(ts);
    }

    public String getSearchStr() {
        return realmGet$searchStr();
    }

    public void setSearchStr(String searchStr) {
        realmSet$searchStr(searchStr);
    }

    // Realm proxy accessors; managed proxies override these.
    @Override
    public String realmGet$searchStr() {
        return searchStr;
    }

    @Override
    public long realmGet$ts() {
        return ts;
    }

    @Override
    public void realmSet$searchStr(String searchStr) {
        // The "this." prefix is needed because the parameter shadows the field; without it the key
        // would never be stored.
        this.searchStr = searchStr;
    }

    @Override
    public void realmSet$ts(long ts) {
        // Same shadowing reason as realmSet$searchStr.
        this.ts = ts;
    }
}
