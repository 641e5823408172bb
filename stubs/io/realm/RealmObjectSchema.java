// Stands in for Realm's class of this name (a small in-memory replacement): the field record of one
// class in a RealmSchema; changes reach the stored objects of that class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final RealmSchema schema;
    private final String className;
    private final Map<String, Class<?>> fields = new LinkedHashMap<String, Class<?>>();
    private String primaryKey;

    RealmObjectSchema(RealmSchema schema, String className) {
        this.schema = schema;
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        if (fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        fields.put(fieldName, fieldType);
        // Only PRIMARY_KEY has an effect here: INDEXED and REQUIRED are ignored and fieldType is
        // never checked, while Realm applies those attributes and throws IllegalArgumentException
        // for a type it cannot store.
        for (FieldAttribute attribute : attributes) {
            if (attribute == FieldAttribute.PRIMARY_KEY) {
                addPrimaryKey(fieldName);
            }
        }
        return this;
    }

    public RealmObjectSchema removeField(String fieldName) {
        checkField(fieldName);
        fields.remove(fieldName);
        if (fieldName.equals(primaryKey)) {
            primaryKey = null;
        }
        for (RealmObject row : schema.store.rows(className)) {
            schema.extraValues(row).remove(fieldName);
        }
        return this;
    }

    public RealmObjectSchema renameField(String currentFieldName, String newFieldName) {
        checkField(currentFieldName);
        if (fields.containsKey(newFieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + newFieldName);
        }
        fields.put(newFieldName, fields.remove(currentFieldName));
        if (currentFieldName.equals(primaryKey)) {
            primaryKey = newFieldName;
        }
        for (RealmObject row : schema.store.rows(className)) {
            DynamicRealmObject object = new DynamicRealmObject(this, row);
            Object value = object.read(currentFieldName);
            schema.extraValues(row).remove(currentFieldName);
            object.write(newFieldName, value);
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        checkField(fieldName);
        if (primaryKey != null) {
            throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
        }
        primaryKey = fieldName;
        return this;
    }

    /** Calls the function once for every stored object of this class. */
    public RealmObjectSchema transform(Function function) {
        for (RealmObject row : schema.store.rows(className)) {
            function.apply(new DynamicRealmObject(this, row));
        }
        return this;
    }

    public Set<String> getFieldNames() {
        return new LinkedHashSet<String>(fields.keySet());
    }

    void checkField(String fieldName) {
        if (!fields.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
    }

    Map<String, Object> extraValues(RealmObject row) {
        return schema.extraValues(row);
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
