// Stands in for Realm's class of this name (a small in-memory replacement): the base class of
// stored model classes. It remembers the store that holds it in a transient field, so Gson and
// Java serialization leave it out.
package io.realm;

public abstract class RealmObject {
    transient Realm.Store realmStore;

    /** Removes this object from its store; must run inside a write transaction. */
    public final void deleteFromRealm() {
        Realm.Store store = realmStore;
        if (store == null) {
            throw new IllegalStateException("This object is not stored in a Realm, or it was already deleted.");
        }
        store.remove(this);
    }
}
