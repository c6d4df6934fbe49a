/*
 * Measures and places children in rows that wrap, in two passes that must agree. onMeasure walks
 * the visible children to find the widest row and the summed row heights. onLayout repeats the
 * same walk with the measured sizes to position each child, and it breaks rows at the same points
 * because both passes use the same gap and width test. GONE children are skipped in both passes
 * and take no gap. The layout-param overrides make every child carry MarginLayoutParams, so the
 * casts in both passes hold.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A flow layout: children are placed left to right and wrap to a new line when the width runs
 * out, with a fixed gap (8dp across, 8dp down) between them. Child margins are added to the gap.
 */
public class WarpLinearLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours in a row, rounded from 8dp. At density 1.5, 8*1.5+0.5 =
     * 12.5 truncates to 12; at density 2 it gives 16.
     */
    private final int horizontalSpace;
    /**
     * Gap in pixels between rows, computed the same way. It is added only between rows, never
     * above the first or below the last.
     */
    private final int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        horizontalSpace = (int) (8 * density + 0.5f);
        verticalSpace = (int) (8 * density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit rows never wrap, so all visible children form one row. Otherwise a
        // row may use the width left after padding.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row's first child takes no leading gap. Example with 300px available, a 16px gap
            // and three 100px children: 100, then 100+16+100 = 216, then 216+16+100 = 332, which
            // exceeds 300, so the third child starts a new row.
            int needed = lineWidth == 0 ? childWidth : lineWidth + horizontalSpace + childWidth;
            // When lineWidth is 0 the child always stays, so a child wider than the space occupies
            // a row alone instead of wrapping to another empty row.
            if (lineWidth > 0 && needed > maxLineWidth) {
                // Closing a row adds its tallest child, plus the row gap for every row after the
                // first.
                totalHeight += lineHeight + (firstLine ? 0 : verticalSpace);
                firstLine = false;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth = needed;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here. With no visible
        // children lineWidth stays 0 and the height is just the padding.
        if (lineWidth > 0) {
            totalHeight += lineHeight + (firstLine ? 0 : verticalSpace);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // EXACTLY takes the parent's width as it is. Otherwise the width is the widest row plus
        // padding, capped by the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge, relative to this view, that a child's margin box may reach; it mirrors the
        // limit used when measuring.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure. x past the left padding means the row already holds a
            // child, and x already includes the gap after that child, so this compares the same
            // sum.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Advances past the child's margin box and the gap that the next child in the row will
            // need.
            x += childWidth + horizontalSpace;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts params from another parent type, keeping the margins when they are already
        // MarginLayoutParams.
        return p instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams when a child is added, so the casts in measuring and layout never
        // fail.
        return p instanceof MarginLayoutParams;
    }
}
