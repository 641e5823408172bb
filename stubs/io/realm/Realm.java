// Stands in for Realm's class of this name (a small in-memory replacement): the object store is
// kept in memory, one per files folder and configuration name, shared by every instance opened
// for it. Stored objects are the app's RealmObject subclasses, read and written by reflection.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Handles for the same configuration path share one Store, and every write goes through that Store
 * under its writeLock; the objects kept are the caller's own instances, not managed copies as in
 * Realm, so changing such an object later changes stored data even outside a transaction.
 */
public class Realm {
    private static final Map<String, Store> STORES = new HashMap<String, Store>();
    private static String filesDir;
    private static RealmConfiguration defaultConfiguration;

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        filesDir = context.getFilesDir().getAbsolutePath();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    static synchronized String filesDir() {
        if (filesDir == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return filesDir;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    /**
     * Each call returns a new handle that any thread may use, whereas Realm caches one
     * reference-counted instance per thread and throws when an instance is used from another
     * thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Store store;
        synchronized (STORES) {
            store = STORES.get(configuration.getPath());
            if (store == null) {
                store = new Store(configuration.getPath(), configuration.getSchemaVersion());
                STORES.put(configuration.getPath(), store);
            }
        }
        store.open(configuration);
        return new Realm(store);
    }

    /** Nothing to compact in memory; the store stays as it is. */
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    public void beginTransaction() {
        store.begin();
    }

    public void commitTransaction() {
        store.end(true);
    }

    public void cancelTransaction() {
        store.end(false);
    }

    /** Instances are light handles; closing one only drops a write transaction this thread left open. */
    public void close() {
        if (store.writeLock.isHeldByCurrentThread()) {
            store.end(false);
        }
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return store.add(object, false);
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        List<E> result = new ArrayList<E>();
        for (E object : objects) {
            result.add(store.add(object, false));
        }
        return result;
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return store.add(object, true);
    }

    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> result = new ArrayList<E>();
        for (E object : objects) {
            result.add(store.add(object, true));
        }
        return result;
    }

    public void delete(Class<? extends RealmObject> clazz) {
        store.removeAll(clazz);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(store, clazz);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    /** Runs the transaction at once on the calling thread, then calls onSuccess, or onError if it failed. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                cancelTransaction();
            }
            if (onError == null) {
                throw e;
            }
            onError.onError(e);
            return;
        }
        if (onSuccess != null) {
            onSuccess.onSuccess();
        }
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * The objects of one store by exact class. A write transaction holds writeLock, so writes from
     * two threads follow one another; cancelling puts back the objects held at its start.
     */
    static final class Store {
        final ReentrantLock writeLock = new ReentrantLock();
        private final String path;
        private volatile long version;
        private Map<Class<?>, List<RealmObject>> objects = new LinkedHashMap<Class<?>, List<RealmObject>>();
        private Map<Class<?>, List<RealmObject>> snapshot;
        private RealmSchema schema;

        Store(String path, long version) {
            this.path = path;
            this.version = version;
        }

        void open(RealmConfiguration configuration) {
            long newVersion = configuration.getSchemaVersion();
            // A configuration with a lower schema version than the store's is accepted silently
            // here, whereas Realm refuses to open with a schema version below the last one set.
            if (version >= newVersion) {
                return;
            }
            writeLock.lock();
            try {
                if (version < newVersion) {
                    // With no migration set, the version is simply raised, whereas Realm throws a
                    // migration-needed error when the schema has changed and no migration is
                    // given.
                    if (configuration.getMigration() != null) {
                        configuration.getMigration().migrate(new DynamicRealm(this), version, newVersion);
                    }
                    version = newVersion;
                }
            } finally {
                writeLock.unlock();
            }
        }

        void begin() {
            if (writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction in " + path);
            }
            writeLock.lock();
            synchronized (this) {
                snapshot = new LinkedHashMap<Class<?>, List<RealmObject>>();
                for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
                    snapshot.put(e.getKey(), new ArrayList<RealmObject>(e.getValue()));
                }
            }
        }

        void end(boolean commit) {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException(commit ? "Can't commit a non-existing write transaction"
                        : "Can't cancel a non-existing write transaction");
            }
            // Cancelling restores only which objects each class list holds; field values written
            // into objects already stored, for example by an update in add, stay changed, whereas
            // Realm's cancel rolls those back too.
            synchronized (this) {
                if (!commit) {
                    for (List<RealmObject> list : objects.values()) {
                        for (RealmObject o : list) {
                            o.realmStore = null;
                        }
                    }
                    objects = snapshot;
                    for (List<RealmObject> list : objects.values()) {
                        for (RealmObject o : list) {
                            o.realmStore = this;
                        }
                    }
                }
                snapshot = null;
            }
            writeLock.unlock();
        }

        void checkWrite() {
            if (!writeLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
            }
        }

        /** Stores the object; with update, an object of the same primary key takes its values instead. */
        @SuppressWarnings("unchecked")
        synchronized <E extends RealmObject> E add(E object, boolean update) {
            checkWrite();
            if (object == null) {
                throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            }
            if (object.realmStore == this) {
                return object;
            }
            List<Field> fields = fields(object.getClass());
            Field key = null;
            for (Field f : fields) {
                if (f.isAnnotationPresent(Required.class) && get(f, object) == null) {
                    throw new IllegalArgumentException("Trying to set non-nullable field '" + f.getName() + "' to null.");
                }
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                }
            }
            if (update && key == null) {
                throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
            }
            List<RealmObject> list = objects.get(object.getClass());
            if (list == null) {
                list = new ArrayList<RealmObject>();
                objects.put(object.getClass(), list);
            }
            if (key != null) {
                Object value = get(key, object);
                for (RealmObject stored : list) {
                    if (same(get(key, stored), value)) {
                        if (!update) {
                            throw new IllegalArgumentException("Primary key value already exists: " + value);
                        }
                        for (Field f : fields) {
                            set(f, stored, get(f, object));
                        }
                        return (E) stored;
                    }
                }
            }
            list.add(object);
            object.realmStore = this;
            return object;
        }

        synchronized void remove(RealmObject object) {
            checkWrite();
            List<RealmObject> list = objects.get(object.getClass());
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    break;
                }
            }
            object.realmStore = null;
        }

        synchronized void removeAll(Class<?> clazz) {
            checkWrite();
            List<RealmObject> list = objects.remove(clazz);
            if (list != null) {
                for (RealmObject o : list) {
                    o.realmStore = null;
                }
            }
        }

        /**
         * The list returned is a copy that later writes do not change, whereas Realm's own query
         * results are live and follow later writes.
         */
        synchronized List<RealmObject> all(Class<?> clazz) {
            List<RealmObject> list = objects.get(clazz);
            return list == null ? new ArrayList<RealmObject>() : new ArrayList<RealmObject>(list);
        }

        /** The stored objects whose class has the schema name (the simple class name). */
        synchronized List<RealmObject> rows(String className) {
            List<RealmObject> rows = new ArrayList<RealmObject>();
            for (Map.Entry<Class<?>, List<RealmObject>> e : objects.entrySet()) {
                if (e.getKey().getSimpleName().equals(className)) {
                    rows.addAll(e.getValue());
                }
            }
            return rows;
        }

        synchronized void drop(String className) {
            for (Class<?> clazz : new ArrayList<Class<?>>(objects.keySet())) {
                if (clazz.getSimpleName().equals(className)) {
                    removeAll(clazz);
                }
            }
        }

        /** The schema record; classes stored so far are entered with their Java fields. */
        synchronized RealmSchema schema() {
            if (schema == null) {
                schema = new RealmSchema(this);
            }
            for (Class<?> clazz : objects.keySet()) {
                if (schema.get(clazz.getSimpleName()) == null) {
                    RealmObjectSchema classSchema = schema.create(clazz.getSimpleName());
                    for (Field f : fields(clazz)) {
                        classSchema.addField(f.getName(), f.getType());
                        if (f.isAnnotationPresent(PrimaryKey.class)) {
                            classSchema.addPrimaryKey(f.getName());
                        }
                    }
                }
            }
            return schema;
        }

        /** A stored field of the class or its superclasses below RealmObject, or null. */
        static Field field(Class<?> clazz, String name) {
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        return f;
                    }
                } catch (NoSuchFieldException ignored) {
                    // look in the superclass
                }
            }
            return null;
        }

        /** Like field, but an unknown name is an error, as in a Realm query. */
        static Field queryField(Class<?> clazz, String name) {
            Field f = field(clazz, name);
            if (f == null) {
                throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
            }
            return f;
        }

        static List<Field> fields(Class<?> clazz) {
            List<Field> fields = new ArrayList<Field>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            return fields;
        }

        static Object get(Field f, Object object) {
            try {
                return f.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field f, Object object, Object value) {
            try {
                f.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Equal values; numbers compare by value, so an int field equals an Integer or a Long. */
        static boolean same(Object a, Object b) {
            if (a instanceof Number && b instanceof Number) {
                if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                    return ((Number) a).doubleValue() == ((Number) b).doubleValue();
                }
                return ((Number) a).longValue() == ((Number) b).longValue();
            }
            return a == null ? b == null : a.equals(b);
        }
    }
}
