/*
 * Stand-in for the ZoomPreviewPicture library's thumb-info type: one picture of the list given to
 * GPreviewBuilder.setData. It travels to the preview screen inside the Intent, hence Serializable.
 */
package com.previewlibrary;

import java.io.Serializable;

public interface IThumbViewInfo extends Serializable {
    /** The picture's url or local path. */
    String getUrl();
}
