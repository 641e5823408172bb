// Stands in for Realm's class of this name (a small in-memory replacement): called when a store is
// opened with a higher schema version than the one it holds.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
