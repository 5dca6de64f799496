/*
 * A plain holder. icon is a kind code that selects a colour, and it stays 0 until set.
 */
package cn.com.zennerio.domian;

/**
 * One label of an app's detail tags (DetailInfoActivity grid): its text and its kind, which sets
 * the colour (1 grey, 2 and 3 red).
 */
public class App_child {
    private String value;
    private int icon;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
