package cn.brilelix.statecouncil.data.model;

/**
 * Read-only row of a title, a uri, a creation date and an int isReply, with no setters, so
 * reflection fills them.
 */
public class Message {
    private String title;
    private String uri;
    private String createDate;
    private int isReply;

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getIsReply() {
        return isReply;
    }
}
