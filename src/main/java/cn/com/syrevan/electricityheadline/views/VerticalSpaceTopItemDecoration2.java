/*
 * getItemOffsets reserves height pixels above each item after adapter position 0. onDraw paints a
 * rectangle into that gap for each attached item, spanning the list's width inside its padding.
 */
package cn.com.syrevan.electricityheadline.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list divider: a line of the given height (px) and colour above every item but the
 * first.
 */
public class VerticalSpaceTopItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public VerticalSpaceTopItemDecoration2(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 for a view that is no longer in the adapter, so such
        // a view gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = height;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) > 0) {
                // The rectangle ends at the child's top, so it fills exactly the offset reserved
                // above it.
                int bottom = child.getTop();
                c.drawRect(left, bottom - height, right, bottom, paint);
            }
        }
    }
}
