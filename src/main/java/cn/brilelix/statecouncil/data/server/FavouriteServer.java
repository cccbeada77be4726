/*
 * Wraps one Realm instance, opened when the object is built, for reading and changing Favourite
 * rows. It must be used on the thread that built it, and its owner calls closeRealm when done.
 * Each write runs in its own transaction.
 */
package cn.brilelix.statecouncil.data.server;

import cn.brilelix.statecouncil.data.model.Favourite;

import java.util.List;

import io.realm.Realm;

/**
 * Favourite pages kept in realm, one per url.
 */
public class FavouriteServer {
    private Realm realm = Realm.getDefaultInstance();

    public List<Favourite> queryFavouritesFromRealm() {
        // Returns a live Realm result rather than a copy: it reflects later writes and is usable
        // only while this realm stays open.
        return realm.where(Favourite.class).findAll();
    }

    public boolean isFavourite(String url) {
        return realm.where(Favourite.class).equalTo("url", url).count() > 0;
    }

    /**
     * Does not check isFavourite, so the caller must, or a second row with the same url is stored.
     */
    public void addFavourite(Favourite favourite) {
        realm.beginTransaction();
        realm.copyToRealm(favourite);
        realm.commitTransaction();
    }

    public void deleteFavourite(String url) {
        realm.beginTransaction();
        // Removes every row with this url, duplicates included; no match commits an empty
        // transaction.
        realm.where(Favourite.class).equalTo("url", url).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void closeRealm() {
        realm.close();
    }
}
