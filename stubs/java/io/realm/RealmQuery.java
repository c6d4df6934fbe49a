// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query on one model class: the equalTo conditions all have to hold.
 */
public class RealmQuery<E extends RealmModel> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    /** Every stored object that matches, live: the result follows later changes of the store. */
    public RealmResults<E> findAll() {
        realm.checkOpen();
        return new RealmResults<>(realm, this, null, Sort.ASCENDING);
    }

    /** The first stored object that matches, or null. */
    public E findFirst() {
        realm.checkOpen();
        List<E> rows = evaluate();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The stored objects that match now, in store order. */
    List<E> evaluate() {
        List<E> rows = new ArrayList<>();
        for (RealmModel object : Realm.snapshot(clazz)) {
            if (matches(object)) {
                rows.add(clazz.cast(object));
            }
        }
        return rows;
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fieldNames.size(); i++) {
            Object actual = Realm.valueOf(object, fieldNames.get(i));
            Object expected = values.get(i);
            if (actual instanceof Number && expected instanceof Number) {
                if (((Number) actual).longValue() != ((Number) expected).longValue()) {
                    return false;
                }
            } else if (!Objects.equals(actual, expected)) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        realm.checkOpen();
        // Field name and value type are checked only when objects are compared, and never on an
        // empty table; Realm throws at once for an unknown field or a mismatched type.
        fieldNames.add(fieldName);
        values.add(value);
        return this;
    }
}
