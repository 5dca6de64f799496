/*
 * A single callback, called with each new progress value.
 */
package cn.com.zennerio.domian;

/**
 * Told how far an image has loaded, in percent (CustomProgressbarDrawable turns its level into it).
 */
public interface ImageDownloadListener {
    void onUpdate(int progress);
}
