/*
 * Stand-in for the ZoomPreviewPicture library's GPreviewBuilder: starts the app's preview screen
 * (the class given to to()) with the list of pictures and the index to show first, plus the
 * single-fling flag and indicator type, as the Intent extras named below.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    /** ArrayList of IThumbViewInfo (getSerializableExtra). */
    public static final String KEY_DATA = "preview_data";
    /** int: the index shown first. */
    public static final String KEY_CURRENT_INDEX = "preview_current_index";
    /** boolean: a single fling closes the preview. */
    public static final String KEY_SINGLE_FLING = "preview_single_fling";
    /** IndicatorType (getSerializableExtra). */
    public static final String KEY_TYPE = "preview_type";

    public enum IndicatorType {
        Number
    }

    private final Activity activity;
    private final Intent intent = new Intent();
    private Class<?> previewClass;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder to(Class<?> previewActivity) {
        previewClass = previewActivity;
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putExtra(KEY_DATA, new ArrayList<IThumbViewInfo>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_CURRENT_INDEX, index);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public void start() {
        intent.setClass(activity, previewClass);
        activity.startActivity(intent);
    }
}
