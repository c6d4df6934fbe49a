// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
