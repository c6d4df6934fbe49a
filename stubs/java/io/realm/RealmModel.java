// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

/**
 * Marker for classes that the in-memory Realm can store.
 */
public interface RealmModel {
}
