// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm.internal;

/**
 * Implemented by generated managed proxies in the real library. The in-memory store makes no
 * proxies, so no class implements it here; the beans only test for it.
 */
public interface RealmObjectProxy {
    /**
     * Realm's interface also declares realmGet$proxyState(); only this method is kept here.
     */
    void realm$injectObjectContext();
}
