/*
 * Plain bean for one history row: an id plus url, caption and link strings. Fields start as 0 and
 * null.
 */
package unnamed;

/**
 * One row of InstaDatabaseHelper's table.
 */
public class InstaDetail {

    /**
     * The test matches rows by this id when updating and deleting: an unknown id affects no row.
     */
    private int id;
    private String url;
    private String caption;
    private String link;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
