/*
 * Plain data holder for one list row: id, name, title, link, image, date and a showType string. id
 * has a setter but no getter, and img and date have getters but no setters, so only reflection
 * fills those two.
 */
package cn.brilelix.statecouncil.data.model;

public class Article {
    private int id;
    private String name;
    private String title;
    private String url;
    private String img;
    private String date;
    private String showType;

    public Article() {
    }

    /**
     * Sets only showType; every other field stays null or 0.
     */
    public Article(String showType) {
        this.showType = showType;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
