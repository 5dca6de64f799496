// Stand-in for the app's vendored copy of PhotoView (package photoview), a zoomable ImageView: hands
// on to the served library com.github.chrisbanes.photoview:library 1.2.4 (uk.co.senab.photoview),
// so tap listeners are PhotoViewAttacher.OnPhotoTapListener / OnViewTapListener of that library.
package photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
