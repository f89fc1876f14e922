// Stand-in for the library io.realm:realm-android-library (Realm), whose native library does not load on the JVM.
package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The default Realm, kept in memory for the process: one list of stored objects per model class.
 * Inserts store a copy of the object (its fields, read by reflection), as Realm does; queries return
 * the stored objects and {@link #copyFromRealm} a detached copy. A transaction runs its block holding
 * the one write lock and rolls the store back if the block throws; writes outside a transaction fail.
 */
public class Realm implements Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Object LOCK = new Object();
    private static final Map<Class<?>, List<RealmModel>> STORE = new HashMap<>();
    private static volatile Realm defaultInstance;

    private Realm() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
    }

    public static Realm getDefaultInstance() {
        // Here every thread shares one instance, while the library gives each thread its own
        // reference-counted instance and rejects use from another thread.
        Realm realm = defaultInstance;
        if (realm == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return realm;
    }

    /** The default Realm is kept for the process, so closing an instance keeps its store. */
    @Override
    public void close() {
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        synchronized (LOCK) {
            // A rollback restores which objects are stored, not their field values, and stored
            // objects returned by queries can be changed outside a transaction here, which the
            // library forbids for managed objects.
            Map<Class<?>, List<RealmModel>> before = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> e : STORE.entrySet()) {
                before.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                STORE.clear();
                STORE.putAll(before);
                throw e;
            }
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(realmObject);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        STORE.remove(clazz);
    }

    public void insert(RealmModel object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be inserted into Realm.");
        }
        checkInTransaction();
        STORE.computeIfAbsent(object.getClass(), k -> new ArrayList<>()).add(copy(object));
    }

    /** The model classes declare no primary key, so this inserts as {@link #insert} does. */
    public void insertOrUpdate(RealmModel object) {
        insert(object);
    }

    /** The stored objects of the class, in insertion order (a snapshot). */
    static <E extends RealmModel> List<E> objects(Class<E> clazz) {
        synchronized (LOCK) {
            List<RealmModel> stored = STORE.get(clazz);
            List<E> result = new ArrayList<>();
            if (stored != null) {
                for (RealmModel o : stored) {
                    result.add(clazz.cast(o));
                }
            }
            return result;
        }
    }

    /** Removes these stored objects (by identity); the caller holds the transaction. */
    static void remove(List<? extends RealmModel> objects) {
        checkInTransaction();
        Map<RealmModel, Boolean> gone = new IdentityHashMap<>();
        for (RealmModel o : objects) {
            gone.put(o, Boolean.TRUE);
        }
        for (List<RealmModel> stored : STORE.values()) {
            stored.removeIf(gone::containsKey);
        }
    }

    static void checkInTransaction() {
        if (!Thread.holdsLock(LOCK)) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    /** The stored fields of the model class (its own and its superclasses' up to RealmObject). */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmModel> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Field f : fields(object.getClass())) {
                // Field values are copied as references, so linked objects and lists stay shared,
                // while the library copies them in depth.
                f.set(copy, f.get(object));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Class " + object.getClass().getName()
                    + " must have a no-argument constructor.", e);
        }
    }
}
