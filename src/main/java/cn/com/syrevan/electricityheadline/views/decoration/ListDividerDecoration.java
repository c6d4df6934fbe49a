/*
 * Reserves space under each row through getItemOffsets and paints it in onDraw. Both decide per
 * row through hasDivider, so the gap and the painted bar always match. The paint colour is
 * resolved once, in the constructor, from the context.
 */
package cn.com.syrevan.electricityheadline.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;

/**
 * A light grey divider of the given height in pixels below every row of a vertical list but the
 * last.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public ListDividerDecoration(Context context, int height) {
        this.height = height;
        paint.setColor(ContextCompat.getColor(context, R.color.ceaeaea));
    }

    /**
     * A row detached from the adapter reports NO_POSITION and gets no divider. The last adapter
     * position is excluded through the state's item count, so with 5 items, positions 0 to 3 get
     * one.
     */
    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? height : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts below the child's bottom margin, inside the bottom offset reserved
            // for it, and spans the list's width between its paddings.
            int top = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
