/*
 * A plain serializable holder. type chooses which fields matter: content for type 1, and map with
 * moreTile and moreURL for types 2 and 3.
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * One section of an app's detail text. type 1 is a titled paragraph (content); types 2 and 3 are
 * titled grids of links (map: label to URL, in order) with an optional "more" link.
 */
public class Introduce implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until set, which matches none of the listed kinds.
     */
    private int type;
    private String title;
    private String content;
    private String moreTile;
    private String moreURL;
    /**
     * A LinkedHashMap keeps the links in insertion order; a repeated label keeps its first place
     * with the last URL.
     */
    private LinkedHashMap<String, String> map;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    /** The label of the "more" link, null when the section has none. */
    public String getMoreTile() {
        return moreTile;
    }

    public void setMoreTile(String moreTile) {
        this.moreTile = moreTile;
    }

    public String getMoreURL() {
        return moreURL;
    }

    public void setMoreURL(String moreURL) {
        this.moreURL = moreURL;
    }

    public LinkedHashMap<String, String> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, String> map) {
        this.map = map;
    }
}
