/*
 * Reserves a bottom offset per row in getItemOffsets and, when a drawable was given, paints that
 * same area in onDraw. Both ask hasGap, so skipped rows get neither space nor paint. The public
 * constructors all funnel into the private one, which resolves the drawable only when both a
 * context and a non-zero resource id are given. The one-argument constructor therefore never
 * paints.
 */
package cn.com.syrevan.electricityheadline.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * A gap of the given size in pixels below each row of a vertical list. Adapter positions listed
 * as skipped get no gap; -1 in that list stands for the last position (e.g. an XRecyclerView's
 * footer, while 0 is its refresh header). With a drawable, the gap is painted with it.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    /**
     * Null means no row is skipped. It is built with Arrays.asList, so it is a fixed-size view
     * backed by the caller's array, and later writes to that array change which rows are skipped.
     */
    private final List<Integer> skippedPositions;
    private final Drawable divider;

    public SpaceItemDecoration(int space) {
        this(null, 0, space, null);
    }

    public SpaceItemDecoration(Context context, int space) {
        this(context, 0, space, null);
    }

    public SpaceItemDecoration(Context context, int space, Integer[] skippedPositions) {
        this(context, 0, space, skippedPositions);
    }

    /**
     * Differs from the private constructor only in argument order, which keeps the two signatures
     * distinct.
     */
    public SpaceItemDecoration(int dividerRes, Context context, int space, Integer[] skippedPositions) {
        this(context, dividerRes, space, skippedPositions);
    }

    private SpaceItemDecoration(Context context, int dividerRes, int space, Integer[] skippedPositions) {
        this.space = space;
        this.skippedPositions = skippedPositions == null ? null : Arrays.asList(skippedPositions);
        this.divider = context != null && dividerRes != 0 ? ContextCompat.getDrawable(context, dividerRes) : null;
    }

    private boolean hasGap(RecyclerView parent, View view, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (skippedPositions == null) {
            return true;
        }
        // contains boxes the int position to Integer and compares by equals. Example with skipped
        // {0, -1} and 12 items: position 0 is skipped directly, 11 is skipped through the -1 rule,
        // and 5 gets the gap.
        if (skippedPositions.contains(position)) {
            return false;
        }
        return !(skippedPositions.contains(-1) && position == state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasGap(parent, view, state) ? space : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGap(parent, child, state)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY keeps the painted gap under a row that is being moved by an item
            // animation.
            int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + space);
            divider.draw(c);
        }
    }
}
