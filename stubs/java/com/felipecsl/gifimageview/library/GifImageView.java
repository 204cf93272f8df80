/*
 * Stand-in for the GifImageView library's GifImageView: an ImageView that, after startAnimation(),
 * runs the animation of whatever animated drawable it shows (such as the GIF drawables that Glide
 * puts in it), now and when a new one is set.
 */
package com.felipecsl.gifimageview.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    private boolean animating;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animating = true;
        startDrawable();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        startDrawable();
    }

    private void startDrawable() {
        Drawable d = getDrawable();
        if (animating && d instanceof Animatable && !((Animatable) d).isRunning()) {
            ((Animatable) d).start();
        }
    }
}
