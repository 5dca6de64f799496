/*
 * Mutable holder filled through setters and read by the sharing code. Nothing is validated, so
 * each string stays null and the type stays 0 until set. The icon and url fields hold URL strings,
 * not loaded images or parsed links.
 */
package cn.com.zennerio.domian;

/**
 * What a share sends (ShareUtils, ShareManager): title, text, icon URL, link, and the type of
 * thing shared, which picks the share page.
 */
public class Share {
    private String title;
    private String content;
    private String icon;
    private String url;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
