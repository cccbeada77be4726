package cn.brilelix.statecouncil.data.model;

import io.realm.RealmObject;

/**
 * Realm-stored logged-in user with an id and an account; UserServer keeps at most one row.
 */
public class User extends RealmObject {
    private int id;
    private String account;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }
}
