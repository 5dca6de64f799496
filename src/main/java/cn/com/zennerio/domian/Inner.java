/*
 * A plain serializable holder filled by setters. titles and urls are parallel lists: titles.get(i)
 * names the tab that loads urls.get(i).
 */
package cn.com.zennerio.domian;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One tag of the tag index (TagEnter): its label, the number of posts under it, the title of the
 * page it opens, and that page's tabs (titles and list URLs, index for index).
 */
public class Inner implements Serializable {
    private static final long serialVersionUID = 1L;

    private String nameOne;
    private String nameTwo;
    /**
     * Starts as "" rather than null, so it can be shown without a null check when never set;
     * setCount(null) still makes it null.
     */
    private String count = "";
    private ArrayList<String> titles;
    private ArrayList<String> urls;

    public String getNameOne() {
        return nameOne;
    }

    public void setNameOne(String nameOne) {
        this.nameOne = nameOne;
    }

    public String getNameTwo() {
        return nameTwo;
    }

    public void setNameTwo(String nameTwo) {
        this.nameTwo = nameTwo;
    }

    /** "" when the server gave no count. */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public ArrayList<String> getUrls() {
        return urls;
    }

    public void setUrls(ArrayList<String> urls) {
        this.urls = urls;
    }
}
