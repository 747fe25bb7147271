// Stand-in for Realm's io.realm.Realm: an in-memory object store (see README).
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One store per app files folder (where Realm keeps its file), shared by every instance: objects
 * are kept per class, and the stored objects are the instances themselves, so edits persist.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<RealmObject>>> stores = new HashMap<>();
    private static Map<Class<?>, List<RealmObject>> store = new HashMap<>();

    public static void init(Context context) {
        synchronized (stores) {
            store = stores.computeIfAbsent(context.getFilesDir().getPath(), path -> new HashMap<>());
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(all(clazz));
    }

    public void executeTransaction(Transaction transaction) {
        // Runs with no write lock and no rollback on a thrown error, unlike the library's
        // transaction.
        transaction.execute(this);
    }

    /**
     * Empty here: edits take effect at once, while the library opens a write transaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        E object = newInstance(clazz);
        copyToRealmOrUpdate(object);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = newInstance(clazz);
        try {
            primaryKeyField(clazz).set(object, primaryKeyValue);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // An object already stored with this key is replaced here, while the library throws.
        copyToRealmOrUpdate(object);
        return object;
    }

    /**
     * Replaces the stored object with the same primary key (or the same instance), else adds it.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // Stores and returns this same instance, while the library returns a managed copy.
        Field key = primaryKeyField(object.getClass());
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects == null) {
                objects = new ArrayList<>();
                store.put(object.getClass(), objects);
            }
            for (int i = 0; i < objects.size(); i++) {
                RealmObject stored = objects.get(i);
                if (stored == object || (key != null && Objects.equals(value(key, stored), value(key, object)))) {
                    objects.set(i, object);
                    return object;
                }
            }
            objects.add(object);
        }
        return object;
    }

    static void remove(RealmObject object) {
        synchronized (store) {
            List<RealmObject> objects = store.get(object.getClass());
            if (objects != null) {
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i) == object) {
                        objects.remove(i);
                        return;
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (store) {
            List<RealmObject> objects = store.get(clazz);
            return objects == null ? new ArrayList<E>() : new ArrayList<>((List<E>) objects);
        }
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            return clazz.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static Object value(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
