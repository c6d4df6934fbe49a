/*
 * Sets item offsets for a grid so that all columns are equally wide with equal gaps between them,
 * and every row after the first gets a top gap. The dp sizes are converted to pixels once, in the
 * constructor.
 */
package gfq.home.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid of spanCount columns: horizontalDp between columns, verticalDp between
 * rows. No gap is added at the outer edges.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontal;
    private final int vertical;

    public GridSpacingDecoration(Context context, int spanCount, int horizontalDp, int verticalDp) {
        this.spanCount = spanCount;
        this.horizontal = DensityUtils.dp2px(context, horizontalDp);
        this.vertical = DensityUtils.dp2px(context, verticalDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps the offsets it was given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Assumes every item spans one column; the position modulo spanCount gives its column.
        int column = position % spanCount;
        // Each cell gives up the same total width, so the columns stay equally wide.
        outRect.left = column * horizontal / spanCount;
        // Example: with spanCount 3 and 30 px, column 0 gets left 0 and right 20, column 1 gets 10
        // and 10, and column 2 gets 20 and 0. Each gap is then 30 px, and each cell gives up 20
        // px.
        outRect.right = horizontal - (column + 1) * horizontal / spanCount;
        // Only the first row has no top gap. No bottom offset is ever set, so the last row has no
        // gap below it.
        outRect.top = position >= spanCount ? vertical : 0;
    }
}
