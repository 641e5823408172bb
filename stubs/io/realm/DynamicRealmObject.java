// Stands in for Realm's class of this name (a small in-memory replacement): a stored object seen
// by field name during a migration. A value goes into the Java field when that field can hold it,
// else into the schema's record for the object.
package io.realm;

import java.lang.reflect.Field;
import java.util.Map;

public class DynamicRealmObject {
    private final RealmObjectSchema schema;
    private final RealmObject row;

    DynamicRealmObject(RealmObjectSchema schema, RealmObject row) {
        this.schema = schema;
        this.row = row;
    }

    /** An int field; one added by the migration and not yet set reads 0. */
    public int getInt(String fieldName) {
        schema.checkField(fieldName);
        Object value = read(fieldName);
        if (value == null) {
            return 0;
        }
        if (!(value instanceof Number)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field");
        }
        return ((Number) value).intValue();
    }

    public String getString(String fieldName) {
        schema.checkField(fieldName);
        Object value = read(fieldName);
        if (value != null && !(value instanceof String)) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a String field");
        }
        return (String) value;
    }

    public void setString(String fieldName, String value) {
        schema.checkField(fieldName);
        write(fieldName, value);
    }

    Object read(String fieldName) {
        Map<String, Object> extra = schema.extraValues(row);
        if (extra.containsKey(fieldName)) {
            return extra.get(fieldName);
        }
        Field field = Realm.Store.field(row.getClass(), fieldName);
        return field == null ? null : Realm.Store.get(field, row);
    }

    void write(String fieldName, Object value) {
        Field field = Realm.Store.field(row.getClass(), fieldName);
        Map<String, Object> extra = schema.extraValues(row);
        if (field != null && (value == null ? !field.getType().isPrimitive() : field.getType().isInstance(value))) {
            Realm.Store.set(field, row, value);
            extra.remove(fieldName);
        } else {
            extra.put(fieldName, value);
        }
    }
}
