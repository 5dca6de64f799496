// Stand-in for the unserved TagView library (me.kaede.tagview): only the members this app calls.
package me.kaede.tagview;

import android.graphics.Color;

/** One tag: its text and how it is drawn (sizes: text in sp, border in dp). */
public class Tag {
    public String text;
    public int tagTextColor = Color.WHITE;
    public float tagTextSize = 14f;
    public int layoutColor = Color.parseColor("#AED374");
    public int layoutBorderColor = Color.WHITE;
    public float layoutBorderSize = 0f;
    public boolean isDeletable;

    public Tag(String text) {
        this.text = text;
    }
}
