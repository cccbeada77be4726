package cn.brilelix.statecouncil.data.model;

/**
 * Read-only row of a title, a redirect link and a publish date, with no setters, so only
 * reflection fills it.
 */
public class Information {
    private String title;
    private String redirectLink;
    private String publishDate;

    public String getTitle() {
        return title;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
