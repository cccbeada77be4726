/*
 * Realm-stored home column with id, name, url, type and a checked flag. The two static lists are
 * not persisted, since Realm skips static fields; they hold the in-memory tab choice.
 * RootCategoryServer.updateRealmData sets checked from membership in selectedCategoryList, matched
 * by id rather than by object identity.
 */
package cn.brilelix.statecouncil.data.model;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmObject;

public class RootCategory extends RealmObject {
    private int id;
    private String name;
    private String url;
    private String type;
    /**
     * The stored checked value is what marks a column as one of the tabs when the columns are read
     * back from Realm.
     */
    private boolean checked;
    // The columns shown as tabs and the ones the user left out, shared by the home screen and the editor.
    public static final List<RootCategory> selectedCategoryList = new ArrayList<>();
    /**
     * Both lists are final but mutable plain ArrayLists with no locking, so they must be changed
     * from one thread.
     */
    public static final List<RootCategory> unselectedCategoryList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
