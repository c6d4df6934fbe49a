// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The result of a query, as a read-only List. Like the library's, it is live: after the store
 * changes, the next read runs the query again.
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final RealmQuery<E> query;
    private final String sortField;
    private final Sort sortOrder;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(Realm realm, RealmQuery<E> query, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.query = query;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A new result with the same objects ordered by the field; this one keeps its order. */
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        realm.checkOpen();
        // The field is checked only when the rows are read, unlike Realm, which throws here for an
        // unknown field.
        return new RealmResults<>(realm, query, fieldName, sortOrder);
    }

    /** Deletes every object of this result from the store. Needs a transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        List<E> current = new ArrayList<>(rows());
        if (current.isEmpty()) {
            return false;
        }
        Realm.deleteObjects(current);
        return true;
    }

    private List<E> rows() {
        realm.checkOpen();
        long version = Realm.version();
        if (rows == null || version != rowsVersion) {
            List<E> fresh = query.evaluate();
            if (sortField != null) {
                sortRows(fresh);
            }
            rows = fresh;
            rowsVersion = version;
        }
        return rows;
    }

    /** Ascending puts nulls first; descending reverses that. The sort is stable. */
    private void sortRows(List<E> list) {
        final String field = sortField;
        final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
        Collections.sort(list, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Object va = Realm.valueOf(a, field);
                Object vb = Realm.valueOf(b, field);
                int result;
                if (va == null || vb == null) {
                    result = va == null ? (vb == null ? 0 : -1) : 1;
                } else {
                    result = ((Comparable<Object>) va).compareTo(vb);
                }
                return sign * result;
            }
        });
    }
}
