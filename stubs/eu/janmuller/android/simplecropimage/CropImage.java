// Stand-in for the simple-crop-image library's cropper (eu.janmuller.android.simplecropimage), an
// Activity the app starts with the same extras as its vendored copy: it is that copy,
// simplecropimage.CropImage (automatic centre crop, result under "image-path").
package eu.janmuller.android.simplecropimage;

public class CropImage extends simplecropimage.CropImage {
}
