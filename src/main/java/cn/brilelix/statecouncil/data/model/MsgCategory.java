/*
 * Immutable category entry: a display name, an indicator id, a default marker and an optional url.
 * isDefault has no getter.
 */
package cn.brilelix.statecouncil.data.model;

public class MsgCategory {
    private String name;
    private int indicatorId;
    private boolean isDefault;
    private String url;

    /**
     * Delegates with a null url, so getUrl returns null for entries built this way; the
     * four-argument form sets a link.
     */
    public MsgCategory(String name, int indicatorId, boolean isDefault) {
        this(name, indicatorId, isDefault, null);
    }

    public MsgCategory(String name, int indicatorId, boolean isDefault, String url) {
        this.name = name;
        this.indicatorId = indicatorId;
        this.isDefault = isDefault;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public String getUrl() {
        return url;
    }
}
