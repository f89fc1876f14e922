// Stand-in for the library io.realm:realm-android-library (RealmQuery), whose native library does not load on the JVM.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the stored objects of one model class: every condition must hold (and() only joins
 * them), each comparing a field's value, read by reflection, with the given value.
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean test(Object object) throws IllegalAccessException;
    }

    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEquals(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return addEquals(fieldName, value, false);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public E findFirst() {
        for (E object : Realm.objects(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.objects(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return new RealmResults<>(found);
    }

    private RealmQuery<E> addEquals(String fieldName, Object value, boolean equal) {
        Field field = field(fieldName);
        conditions.add(object -> same(field.get(object), value) == equal);
        return this;
    }

    /**
     * A name is matched whole against the fields Realm.fields gives, so a dotted path into a
     * linked object, which Realm queries resolve, throws here instead.
     */
    private Field field(String fieldName) {
        for (Field f : Realm.fields(clazz)) {
            if (f.getName().equals(fieldName)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    private static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return Objects.equals(stored, value);
    }

    private boolean matches(E object) {
        try {
            for (Condition c : conditions) {
                if (!c.test(object)) {
                    return false;
                }
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
