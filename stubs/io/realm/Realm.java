// Stand-in for Realm (io.realm; the served one needs native code for Android devices): keeps the
// objects it is given in memory for the app's process and answers queries from them.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    static final Map<Class<?>, List<Object>> store = new HashMap<>();

    public static void init(Context context) {
        synchronized (store) {
            store.clear();
        }
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    static List<Object> table(Class<?> clazz) {
        List<Object> table = store.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            store.put(clazz, table);
        }
        return table;
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (store) {
            table(object.getClass()).add(object);
        }
        return object;
    }

    public <E extends RealmObject> void copyToRealm(Iterable<E> objects) {
        for (E object : objects) {
            copyToRealm(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            table(clazz).clear();
        }
    }

    public void close() {
    }
}
