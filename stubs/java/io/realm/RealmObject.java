// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

/**
 * Base class of the app's stored beans. It has no fields, so Gson serializes subclasses as before.
 */
public abstract class RealmObject implements RealmModel {
}
