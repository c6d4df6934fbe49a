// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

import java.util.ArrayList;

/**
 * A to-many field of a stored bean: a plain list.
 */
public class RealmList<E> extends ArrayList<E> {
    /**
     * Unlike Realm's RealmList, which extends AbstractList, this is an ArrayList.
     */
    public RealmList() {
        super();
    }
}
