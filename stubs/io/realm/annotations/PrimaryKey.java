// Stands in for Realm's annotation of this name (a small in-memory replacement): marks the field
// that copyToRealm/copyToRealmOrUpdate use as the key.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
