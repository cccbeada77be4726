/*
 * Realm-stored bookmark of a page: title, url, image and date, all set once through the
 * constructor with no setters. FavouriteServer queries, adds and deletes these by url.
 */
package cn.brilelix.statecouncil.data.model;

import io.realm.RealmObject;

public class Favourite extends RealmObject {
    private String title;
    private String url;
    private String img;
    private String date;

    public Favourite(String title, String url, String img, String date) {
        this.title = title;
        this.url = url;
        this.img = img;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }
}
