// Stands in for Realm's class of this name (a small in-memory replacement): the objects a query
// found, as a list.
package io.realm;

import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm.Store store, Class<E> clazz, List<E> items) {
        this.store = store;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    /** Removes every object of these results from the store; the results are empty afterwards. */
    public boolean deleteAllFromRealm() {
        store.checkWrite();
        boolean deleted = !items.isEmpty();
        for (E item : items) {
            if (item.realmStore == store) {
                store.remove(item);
            }
        }
        items.clear();
        return deleted;
    }

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /** A new sorted copy of these results (nulls first when ascending); this one keeps its order. */
    public RealmResults<E> sort(String fieldName, final Sort sortOrder) {
        final Field field = Realm.Store.queryField(clazz, fieldName);
        List<E> sorted = new ArrayList<E>(items);
        Collections.sort(sorted, new Comparator<E>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(E a, E b) {
                Comparable<Object> x = (Comparable<Object>) Realm.Store.get(field, a);
                Object y = Realm.Store.get(field, b);
                int result = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
                return sortOrder == Sort.DESCENDING ? -result : result;
            }
        });
        return new RealmResults<E>(store, clazz, sorted);
    }
}
