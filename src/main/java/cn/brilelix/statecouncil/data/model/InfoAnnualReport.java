package cn.brilelix.statecouncil.data.model;

/**
 * Read-only row of a long id, a title and a publish date; with no setters, reflection fills it.
 */
public class InfoAnnualReport {
    private long id;
    private String title;
    private String publishDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
