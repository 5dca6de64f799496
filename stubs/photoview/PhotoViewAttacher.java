// Stand-in for the app's vendored copy of PhotoView's attacher (package photoview): hands on to the
// served library com.github.chrisbanes.photoview:library 1.2.4. Extending it makes the nested
// listener types the app names (PhotoViewAttacher.OnPhotoTapListener, OnViewTapListener) the ones
// the served PhotoView calls.
package photoview;

import android.widget.ImageView;

public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {
    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
