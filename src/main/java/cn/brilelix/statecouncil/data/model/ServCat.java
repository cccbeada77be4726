package cn.brilelix.statecouncil.data.model;

/**
 * Read-only row of a title, a url and a date, with no setters, so reflection fills it.
 */
public class ServCat {
    private String title;
    private String url;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
}
