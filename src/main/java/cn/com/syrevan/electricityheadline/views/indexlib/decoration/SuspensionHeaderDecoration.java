/*
 * Decides per adapter position whether a row starts a section by comparing its tag with the
 * previous entry's. getItemOffsets reserves header height above such rows, and onDraw paints the
 * header into that space. onDrawOver then paints, above the rows, a header for the first child's
 * tag at the list's top edge. The data list is read by position, so it must stay in the adapter's
 * order; setData only swaps the reference and triggers no redraw.
 */
package cn.com.syrevan.electricityheadline.views.indexlib.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.List;

import cn.com.syrevan.electricityheadline.views.indexlib.suspension.ISuspensionInterface;

/**
 * Section headers for a vertical list of ISuspensionInterface entries: a header bar with the
 * entry's tag above the first entry of each tag, and the current section's header pinned at the
 * top while the list scrolls (pushed up by the next section's header).
 */
public class SuspensionHeaderDecoration extends RecyclerView.ItemDecoration {

    private List<? extends ISuspensionInterface> data;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int textLeft;

    public SuspensionHeaderDecoration(Context context, List<? extends ISuspensionInterface> data) {
        this.data = data;
        float density = context.getResources().getDisplayMetrics().density;
        // Header height and text inset are converted from dp and truncated: at density 1.5, 30dp
        // gives 45px.
        headerHeight = (int) (30 * density);
        textLeft = (int) (16 * density);
        backgroundPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public SuspensionHeaderDecoration setData(List<? extends ISuspensionInterface> data) {
        this.data = data;
        return this;
    }

    /**
     * Out-of-range positions, including NO_POSITION (-1) for a detached row, and entries that hide
     * suspension yield null, which callers treat as no header.
     */
    private String tagAt(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        ISuspensionInterface entry = data.get(position);
        return entry.isShowSuspension() ? entry.getSuspensionTag() : null;
    }

    private boolean startsSection(int position) {
        String tag = tagAt(position);
        if (tag == null) {
            return false;
        }
        // Example with tags A, A, B: position 0 starts a section, position 1 does not, and
        // position 2 does.
        return position == 0 || !tag.equals(tagAt(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header fills the offset reserved above the row and ends at the child's top
                // margin.
                int bottom = child.getTop() - lp.topMargin;
                drawHeader(c, left, bottom - headerHeight, right, bottom, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // The first attached child stands for the section under the list's top edge.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's header pushes the pinned one up as it arrives.
        String nextTag = tagAt(position + 1);
        // Example with a 60px header, no top padding and no margins: when the first row's bottom
        // is at 40 and the next row starts a new section, top becomes -20. The pinned header then
        // ends at 40, where the next section's header begins.
        if (nextTag != null && !nextTag.equals(tag) && first.getBottom() < top + headerHeight) {
            top = first.getBottom() - headerHeight;
        }
        drawHeader(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + headerHeight, tag);
    }

    private void drawHeader(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, backgroundPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half of ascent plus descent is subtracted from the middle, so the text's vertical centre
        // lines up with the bar's.
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        c.drawText(tag, left + textLeft, baseline, textPaint);
    }
}
