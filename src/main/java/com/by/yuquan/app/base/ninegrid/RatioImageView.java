/*
 * Draws a grid image that darkens while pressed and, when flagged as a video, paints a play badge
 * centred over its content. The pressed look is driven by the drawable-state callback, and the
 * badge is drawn in onDraw after the normal image.
 */
package com.by.yuquan.app.base.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.io.Serializable;

/**
 * 九宫格里的图片：按下时变暗；是视频时（setIsVideo）在中间画一个播放按钮。
 * 实现 Serializable 是为了能放进 Bundle 随 Message 交回主线程（同一进程内，不会真正序列化）
 */
public class RatioImageView extends AppCompatImageView implements Serializable {

    /**
     * Created lazily in onDraw, so it is null after construction and after being rebuilt from a
     * serialized form, and it is only allocated for views that are drawn as videos.
     */
    private transient Paint paint;
    private boolean isVideo = false;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
        // Forces a redraw, so the badge appears or disappears without waiting for another layout
        // or image change.
        invalidate();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            // MULTIPLY with gray scales every channel down, which darkens the image without
            // changing its hue.
            setColorFilter(Color.GRAY, android.graphics.PorterDuff.Mode.MULTIPLY);
        } else {
            // Removes the whole color filter on release, including any filter set by other code.
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isVideo) {
            return;
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Badge radius is a sixth of the shorter side; for a 300x240 view r is 40, so the circle
        // is 80px across.
        float r = Math.min(getWidth(), getHeight()) / 6f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88000000);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        Path triangle = new Path();
        // With r = 40 the triangle runs from cx-14 to cx+22 and from cy-20 to cy+20, placing its
        // visual weight slightly right of centre.
        triangle.moveTo(cx - r * 0.35f, cy - r * 0.5f);
        triangle.lineTo(cx - r * 0.35f, cy + r * 0.5f);
        triangle.lineTo(cx + r * 0.55f, cy);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
