/*
 * Stand-in for the ZoomPreviewPicture library's ZoomMediaLoader: holds the app's image loader for
 * the preview screen.
 */
package com.previewlibrary;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();
    private volatile IZoomMediaLoader loader;

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    /** The loader given to init, or null before it. */
    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
