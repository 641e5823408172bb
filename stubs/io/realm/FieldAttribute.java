// Stands in for Realm's class of this name (a small in-memory replacement): attributes of a field
// added through RealmObjectSchema.addField.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
