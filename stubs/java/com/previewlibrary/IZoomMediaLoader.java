/*
 * Stand-in for the ZoomPreviewPicture library's image-loader interface: the app implements it
 * (with the image library it uses), registers it with ZoomMediaLoader.init, and the preview
 * screen shows each picture through it.
 */
package com.previewlibrary;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    /** Loads the picture at path (a url or a local path) into imageView. */
    void displayImage(Context context, String path, ImageView imageView);
}
