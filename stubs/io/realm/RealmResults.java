// Stand-in for Realm's RealmResults: a query's objects, which can be deleted from the store.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E extends RealmObject> extends ArrayList<E> {
    private final Class<E> clazz;

    RealmResults(Class<E> clazz) {
        this.clazz = clazz;
    }

    public void deleteAllFromRealm() {
        synchronized (Realm.store) {
            Realm.table(clazz).removeAll(this);
        }
        clear();
    }
}
