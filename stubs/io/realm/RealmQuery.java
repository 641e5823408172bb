// Stands in for Realm's class of this name (a small in-memory replacement): conditions on the
// stored objects of one class, all of which must hold; evaluated when a find or max method runs.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<Object> values = new ArrayList<Object>();
    private final List<Boolean> equal = new ArrayList<Boolean>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, value, false);
    }

    private RealmQuery<E> condition(String fieldName, Object value, boolean isEqual) {
        fields.add(Realm.Store.queryField(clazz, fieldName));
        values.add(value);
        equal.add(isEqual);
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<E>();
        for (RealmObject object : store.all(clazz)) {
            boolean match = true;
            for (int i = 0; match && i < fields.size(); i++) {
                Object value = Realm.Store.get(fields.get(i), object);
                match = Realm.Store.same(value, values.get(i)) == equal.get(i);
            }
            if (match) {
                matches.add(clazz.cast(object));
            }
        }
        // The matches are fixed at this call, so later writes don't add or drop members, unlike
        // Realm's live results.
        return new RealmResults<E>(store, clazz, matches);
    }

    public E findFirst() {
        RealmResults<E> matches = findAll();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAll().sort(fieldName, sortOrder);
    }

    /** The largest value of a number field among the matches, or null when nothing matches. */
    public Number max(String fieldName) {
        Field field = Realm.Store.queryField(clazz, fieldName);
        Number max = null;
        for (E object : findAll()) {
            // A field that is not a number throws ClassCastException here, and only once a match
            // holds a non-null value; Realm throws IllegalArgumentException.
            Number value = (Number) Realm.Store.get(field, object);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
