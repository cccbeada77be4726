/*
 * Keeps one Realm instance for the stored User. saveUser deletes every existing row and copies the
 * new one inside a single transaction, which keeps the count at zero or one.
 */
package cn.brilelix.statecouncil.data.server;

import cn.brilelix.statecouncil.data.model.User;

import io.realm.Realm;

/**
 * The logged-in user, at most one, kept in realm.
 */
public class UserServer {
    private Realm realm = Realm.getDefaultInstance();

    public boolean existUserInRealm() {
        return realm.where(User.class).count() > 0;
    }

    public User queryUserFromRealm() {
        // Returns null when no user is stored; existUserInRealm answers the same question without
        // fetching a row.
        return realm.where(User.class).findFirst();
    }

    public void saveUser(User user) {
        realm.beginTransaction();
        realm.delete(User.class);
        realm.copyToRealm(user);
        realm.commitTransaction();
    }

    public void deleteUser() {
        realm.beginTransaction();
        realm.delete(User.class);
        realm.commitTransaction();
    }

    public void closeRealm() {
        realm.close();
    }
}
