/*
 * Reserves a 1px gap below every RecyclerView item except the last and paints a gray line in it.
 * The line runs from the list's left padding plus an optional inset to its right padding.
 */
package com.by.yuquan.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每条下面一条 1px 的灰线（最后一条除外），通栏
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height = 1;
    private int insetLeft = 0;//左边留白 px

    public MyItemDecoration(Context context) {
        paint.setColor(0xFFE5E5E5);
    }

    protected void setInsetLeft(int insetLeft) {
        this.insetLeft = insetLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item is at position itemCount-1; e.g. with 5 items, positions 0 to 3 get the
        // 1px bottom offset.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? height : 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + insetLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= state.getItemCount() - 1) {
                continue;
            }
            // Lines start below the child's bottom margin, which is where getItemOffsets left the
            // gap. Only attached children are visited.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
