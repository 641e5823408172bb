// Stands in for Realm's class of this name (a small in-memory replacement): a record of the
// classes of a store and their fields, changed by a RealmMigration. Field values that the Java
// classes cannot hold (fields added or renamed in a migration) are kept here per object.
package io.realm;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    final Realm.Store store;
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<String, RealmObjectSchema>();
    private final Map<RealmObject, Map<String, Object>> extraValues = new IdentityHashMap<RealmObject, Map<String, Object>>();

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema classSchema = new RealmObjectSchema(this, className);
        classes.put(className, classSchema);
        return classSchema;
    }

    /** Removes the class and its stored objects. */
    public void remove(String className) {
        if (classes.remove(className) == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        store.drop(className);
    }

    Map<String, Object> extraValues(RealmObject row) {
        Map<String, Object> values = extraValues.get(row);
        if (values == null) {
            values = new HashMap<String, Object>();
            extraValues.put(row, values);
        }
        return values;
    }
}
