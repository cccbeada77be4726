package cn.brilelix.statecouncil.data.model;

import io.realm.RealmObject;

public class User extends RealmObject {
    private int id;
    private String account;
    private String name;

    public int getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
