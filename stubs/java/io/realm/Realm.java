// Stand-in for the Realm library: in-memory, only the members this app calls.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One handle on the process-wide in-memory store, which keeps one table (a list of objects) per
 * model class. Saving copies the object into the store; queries hand out the stored copies, so a
 * change made to one of them inside a transaction is what later queries see. Writes need a
 * transaction, and only one transaction runs at a time in the process. A failed transaction is not
 * rolled back: the changes made before the failure stay.
 */
public class Realm {

    /** Guards TABLES and version. */
    private static final Object LOCK = new Object();
    /** Held by the one write transaction that may run at a time. */
    private static final ReentrantLock WRITE_LOCK = new ReentrantLock();
    private static final Map<Class<?>, List<RealmModel>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> STORED_FIELDS = new ConcurrentHashMap<>();
    /** Bumped on every change of a table's membership and on every commit. */
    private static long version;
    private static volatile boolean initialized;
    private static ExecutorService asyncExecutor;

    private boolean closed;
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * Only sets a flag; Realm.init also loads the native library and sets up the default
     * configuration.
     */
    public static void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
    }

    public static Realm getDefaultInstance() {
        if (!initialized) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        // Makes a new instance on every call, unlike Realm, which gives repeated calls on one
        // thread the same reference-counted instance until it has been closed as often.
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        // There is no thread check here; Realm throws when an instance is used from a thread other
        // than the one that opened it.
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // Always commits, even when execute threw; Realm cancels the transaction in that case,
            // discarding its changes, before rethrowing.
            endTransaction();
        }
    }

    /**
     * Runs the transaction on a background thread with its own Realm, then calls onSuccess or
     * onError on the calling thread's Looper.
     */
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Returns nothing, where Realm returns a RealmAsyncTask that can cancel the pending
        // transaction.
        checkOpen();
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        Looper looper = Looper.myLooper();
        if (looper == null) {
            throw new IllegalStateException("Asynchronous transactions need a Looper thread.");
        }
        final Handler handler = new Handler(looper);
        executor().execute(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                Realm bgRealm = new Realm();
                try {
                    bgRealm.executeTransaction(transaction);
                } catch (Throwable e) {
                    failure = e;
                } finally {
                    bgRealm.close();
                }
                final Throwable error = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error == null) {
                            if (onSuccess != null) {
                                onSuccess.onSuccess();
                            }
                        } else if (onError != null) {
                            onError.onError(error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Stores a copy of the object. When its class has a @PrimaryKey field and a stored object has
     * the same key, that stored object takes the new values instead.
     */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            store(object);
            version++;
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        if (objects == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        synchronized (LOCK) {
            for (RealmModel object : objects) {
                if (object == null) {
                    throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
                }
                store(object);
            }
            version++;
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (LOCK) {
            TABLES.remove(clazz);
            version++;
        }
    }

    public void deleteAll() {
        checkInTransaction();
        synchronized (LOCK) {
            TABLES.clear();
            version++;
        }
    }

    public void close() {
        if (inTransaction) {
            endTransaction();
        }
        closed = true;
    }

    /**
     * Nested interfaces keep the library's names: Realm.Transaction and its callbacks.
     */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    // ---- package-private helpers for RealmQuery and RealmResults ----

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException(
                    "Changing Realm data can only be done from inside a transaction.");
        }
    }

    static long version() {
        synchronized (LOCK) {
            return version;
        }
    }

    /** The stored objects of one class, in the order they were stored. */
    static List<RealmModel> snapshot(Class<?> clazz) {
        synchronized (LOCK) {
            List<RealmModel> table = TABLES.get(clazz);
            return table == null ? Collections.<RealmModel>emptyList() : new ArrayList<>(table);
        }
    }

    /** Removes these stored objects (matched by identity) from their tables. */
    static void deleteObjects(Collection<?> objects) {
        Set<Object> doomed = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        doomed.addAll(objects);
        synchronized (LOCK) {
            for (List<RealmModel> table : TABLES.values()) {
                for (Iterator<RealmModel> it = table.iterator(); it.hasNext(); ) {
                    if (doomed.contains(it.next())) {
                        // A deleted object stays readable here; in Realm a deleted managed object
                        // becomes invalid and reading it throws.
                        it.remove();
                    }
                }
            }
            version++;
        }
    }

    /**
     * The value of a model field, read through the bean's realmGet$name() when it has one, else
     * from the field itself.
     */
    static Object valueOf(Object object, String fieldName) {
        try {
            Method getter = object.getClass().getMethod("realmGet$" + fieldName);
            return getter.invoke(object);
        } catch (NoSuchMethodException e) {
            for (Field field : storedFields(object.getClass())) {
                if (field.getName().equals(fieldName)) {
                    try {
                        return field.get(object);
                    } catch (IllegalAccessException ex) {
                        throw new IllegalStateException(ex);
                    }
                }
            }
            throw new IllegalArgumentException("Invalid query: field '" + fieldName
                    + "' not found in class '" + object.getClass().getSimpleName() + "'.");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- private ----

    private void beginTransaction() {
        checkOpen();
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        WRITE_LOCK.lock();
        inTransaction = true;
    }

    private void endTransaction() {
        synchronized (LOCK) {
            version++;
        }
        inTransaction = false;
        WRITE_LOCK.unlock();
    }

    private static synchronized ExecutorService executor() {
        if (asyncExecutor == null) {
            asyncExecutor = Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "RealmAsyncTransaction");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return asyncExecutor;
    }

    /** Called with LOCK held. */
    private static void store(RealmModel object) {
        Class<?> clazz = object.getClass();
        List<RealmModel> table = TABLES.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            TABLES.put(clazz, table);
        }
        for (RealmModel stored : table) {
            if (stored == object) {
                return; // already the stored copy
            }
        }
        Field key = primaryKey(clazz);
        if (key != null) {
            Object keyValue = get(key, object);
            for (RealmModel stored : table) {
                if (Objects.equals(get(key, stored), keyValue)) {
                    copyFields(object, stored);
                    return;
                }
            }
        }
        // The stored copy is a plain object, so changing it outside a transaction is not refused,
        // unlike a managed Realm object, which throws then.
        table.add((RealmModel) copy(object));
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : storedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    /** Instance fields from the class up to RealmObject, less transient and @Ignore ones. */
    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = STORED_FIELDS.get(clazz);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                            || field.isAnnotationPresent(Ignore.class) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            STORED_FIELDS.put(clazz, fields);
        }
        return fields;
    }

    private static Object copy(Object source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            copyFields(source, target);
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getName()
                    + ": it needs a no-argument constructor.", e);
        }
    }

    private static void copyFields(Object source, Object target) {
        for (Field field : storedFields(source.getClass())) {
            try {
                field.set(target, copyValue(field.get(source)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Linked models and RealmLists are copied too, like the library's deep copy. */
    private static Object copyValue(Object value) {
        if (value instanceof RealmModel) {
            return copy(value);
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(copyValue(element));
            }
            return list;
        }
        return value;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
