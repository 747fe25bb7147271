// Stand-in for Realm's io.realm.RealmQuery: filters the stored objects by reflection (see README).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Works on the objects stored when the query was made. A field name may be a dotted path that
 * follows links, e.g. "actualWeather.stationId".
 */
public class RealmQuery<E extends RealmObject> {

    private final List<E> objects;

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return filter(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return filter(fieldName, value, false);
    }

    public E findFirst() {
        return objects.isEmpty() ? null : objects.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(objects);
    }

    public RealmResults<E> findAllSorted(final String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(objects);
        Collections.sort(sorted, new Comparator<E>() {
            @SuppressWarnings("unchecked")
            @Override
            public int compare(E lhs, E rhs) {
                return ((Comparable<Object>) valueOf(lhs, fieldName)).compareTo(valueOf(rhs, fieldName));
            }
        });
        return new RealmResults<>(sorted);
    }

    private RealmQuery<E> filter(String fieldName, Object value, boolean equal) {
        Iterator<E> iterator = objects.iterator();
        while (iterator.hasNext()) {
            if (Objects.equals(valueOf(iterator.next(), fieldName), value) != equal) {
                iterator.remove();
            }
        }
        return this;
    }

    private static Object valueOf(Object object, String path) {
        for (String name : path.split("\\.")) {
            if (object == null) {
                return null;
            }
            try {
                Field field = object.getClass().getDeclaredField(name);
                field.setAccessible(true);
                object = field.get(object);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName(), e);
            }
        }
        return object;
    }
}
