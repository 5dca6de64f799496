/*
 * Holds only an int level, which is 0 until set; no name or description is stored here.
 */
package cn.com.zennerio.domian;

/**
 * A permission an app asks for, with the danger level it is listed under.
 */
public class Persission {
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
