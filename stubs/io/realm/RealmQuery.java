// Stand-in for Realm's RealmQuery: filters the stored objects of one class by field values.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        // A snapshot list, unlike Realm's live results that update themselves.
        RealmResults<E> results = new RealmResults<>(clazz);
        synchronized (Realm.store) {
            for (Object object : Realm.table(clazz)) {
                if (matches(object)) {
                    results.add((E) object);
                }
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(Object object) {
        try {
            for (int i = 0; i < fields.size(); i++) {
                Field field = clazz.getDeclaredField(fields.get(i));
                field.setAccessible(true);
                // Values match by their string form, so 1 matches "1", while Realm compares by the
                // field's type.
                if (!String.valueOf(values.get(i)).equals(String.valueOf(field.get(object)))) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
