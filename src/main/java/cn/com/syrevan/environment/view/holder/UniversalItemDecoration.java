/*
 * RecyclerView decoration that leaves a 2-pixel gap below each item. It paints a gray drawable
 * into that gap under each attached child except the last one on screen. The offset callback sets
 * the gap, and the draw callback runs the base drawing first and then drawDividers.
 */
package cn.com.syrevan.environment.view.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseItemDecoration;
import cn.com.syrevan.environment.model.utils.common.OkUtils;

public class UniversalItemDecoration extends BaseItemDecoration {

    private static final String TAG = "UniversalItemDecoration";

    /**
     * The value is in pixels, not dp. It is used both for the reserved gap and for the drawn
     * height, so the two always match.
     */
    private int dividerHeight = 2;
    // 分割线
    private Drawable divider;

    public UniversalItemDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, R.drawable.gray_divider_50dp);
    }

    @Override
    public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.t state) {
        super.a(outRect, view, parent, state);
        int postion = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        float divider1dp = OkUtils.dp2px(parent.getContext(), 1.0F);
        float divider2dp = OkUtils.dp2px(parent.getContext(), 10.0F);
        float divider3dp = OkUtils.dp2px(parent.getContext(), 8.0F);
        float divider4dp = OkUtils.dp2px(parent.getContext(), 25.0F);
        float divider5dp = OkUtils.dp2px(parent.getContext(), 50.0F);
        // Every branch sets the same bottom gap, so each position, listed or not, gets
        // dividerHeight below it.
        switch (postion) {
            case 0:
            case 1:
            case 3:
            case 5:
            case 7:
                outRect.set(0, 0, 0, dividerHeight);//bottom
                break;
            case 9:
            default:
                outRect.set(0, 0, 0, dividerHeight);//bottom
                break;
        }
    }

    @Override
    public void a(Canvas canvas, RecyclerView parent, RecyclerView.t state) {
        super.a(canvas, parent, state);
        drawDividers(canvas, parent);
    }

    public void drawDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.i params = (RecyclerView.i) child.getLayoutParams();
            final int left = child.getLeft();
            final int right = child.getRight();
            // The line starts below the child's bottom margin and is exactly dividerHeight tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            // The index counts attached children, so the child skipped is the last one laid out on
            // screen, which need not be the last adapter item.
            if (i != childCount - 1) {//不为最后一项，才绘制分割线
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
