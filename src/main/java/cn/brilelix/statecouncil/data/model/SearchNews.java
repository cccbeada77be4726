package cn.brilelix.statecouncil.data.model;

/**
 * Read-only search hit of title, url, image and date, filled by reflection; HomeSearchActivity
 * asks for rows of this type by name.
 */
public class SearchNews {
    private String title;
    private String url;
    private String img;
    private String date;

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
