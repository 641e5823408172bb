// Stands in for Realm's class of this name (a small in-memory replacement): the view of a store
// that a RealmMigration gets.
package io.realm;

public final class DynamicRealm {
    private final Realm.Store store;

    DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema();
    }
}
