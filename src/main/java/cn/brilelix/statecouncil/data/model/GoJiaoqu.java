package cn.brilelix.statecouncil.data.model;

/**
 * Read-only row of name, url, image and date; with no setters or constructor, only reflection
 * fills its fields.
 */
public class GoJiaoqu {
    private String name;
    private String url;
    private String img;
    private String date;

    public String getName() {
        return name;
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
