// Stands in for Realm's class of this name (a small in-memory replacement): the sort order.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
