package cn.com.zennerio.market;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Publishing a post (discuss) or a wallpaper (乐图): the same screen as Publishtoo, which reads
 * the "item" the callers pass (its compareUrl, and contentType "discuss" or "wallpaper").
 */
public class Publish extends Publishtoo {

    /** The row of a picture being uploaded, as the older review screens list them. */
    public static class HoldView {
        public ImageView close;
        public TextView retry;
        public TextView picName;
    }
}
