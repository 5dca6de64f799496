// Stand-in for the unserved BasePopup 1.x library (razerdp.basepopup / razerdp.blur): only the members this app calls.
package razerdp.blur;

/** Settings of the blurred background behind a BasePopupWindow. */
public class PopupBlurOption {
    private int blurRadius = 10;
    private float blurPreScaleRatio = 0.15f;
    private long blurInDuration = 300;
    private long blurOutDuration = 300;

    /** Blur radius in pixels of the down-scaled copy. */
    public PopupBlurOption setBlurRadius(int radius) {
        blurRadius = radius;
        return this;
    }

    /** Scale of the copy that is blurred (smaller = faster and softer), 0..1. */
    public PopupBlurOption setBlurPreScaleRatio(float ratio) {
        blurPreScaleRatio = ratio;
        return this;
    }

    public PopupBlurOption setBlurInDuration(int ms) {
        blurInDuration = ms;
        return this;
    }

    public PopupBlurOption setBlurOutDuration(int ms) {
        blurOutDuration = ms;
        return this;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public float getBlurPreScaleRatio() {
        return blurPreScaleRatio;
    }

    public long getBlurInDuration() {
        return blurInDuration;
    }

    public long getBlurOutDuration() {
        return blurOutDuration;
    }
}
