package cn.brilelix.statecouncil.data.server;

import cn.brilelix.statecouncil.data.model.RootCategory;

import java.util.List;

import io.realm.Realm;

/**
 * The home columns kept in realm, each checked when it is one of the user's tabs.
 */
public class RootCategoryServer {
    private Realm realm = Realm.getDefaultInstance();

    public List<RootCategory> queryRootCategorysFromRealm() {
        return realm.where(RootCategory.class).findAll();
    }

    public long queryRootCategorysCount() {
        return realm.where(RootCategory.class).count();
    }

    public boolean isInList(List<RootCategory> list, RootCategory category) {
        for (RootCategory item : list) {
            if (item.getId() == category.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the stored columns; a column is stored checked when it is in selectedCategoryList.
     */
    public void updateRealmData(List<RootCategory> categorys) {
        realm.beginTransaction();
        realm.delete(RootCategory.class);
        for (RootCategory category : categorys) {
            category.setChecked(isInList(RootCategory.selectedCategoryList, category));
            realm.copyToRealm(category);
        }
        realm.commitTransaction();
    }

    public void closeRealm() {
        realm.close();
    }
}
