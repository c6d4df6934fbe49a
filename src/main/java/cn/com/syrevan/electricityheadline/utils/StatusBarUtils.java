package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import gfq.home.utils.DensityUtils;

/**
 * Status bar, size and compound-drawable helpers used by the screens when they lay out their
 * headers.
 */
public class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Height of the system status bar in pixels, read from the framework dimension
     * "status_bar_height". 0 when the framework has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * True unless the context is an activity whose window is full screen.
     */
    public static boolean hasStatusBar(Context context) {
        if (context instanceof Activity) {
            int flags = ((Activity) context).getWindow().getAttributes().flags;
            return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0;
        }
        return true;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }

    /**
     * dp to whole pixels (truncated).
     */
    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    /**
     * dp to pixels without rounding, for text sizes and paint widths.
     */
    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Puts the drawable on the left of the text; 0 removes it. The other sides are kept.
     */
    public static void setLeftDrawable(TextView textView, int resId) {
        setCompoundDrawable(textView, 0, resId);
    }

    /**
     * Puts the drawable above the text; 0 removes it. The other sides are kept.
     */
    public static void setTopDrawable(TextView textView, int resId) {
        setCompoundDrawable(textView, 1, resId);
    }

    /**
     * Puts the drawable on the right of the text; 0 removes it. The other sides are kept.
     */
    public static void setRightDrawable(TextView textView, int resId) {
        setCompoundDrawable(textView, 2, resId);
    }

    private static void setCompoundDrawable(TextView textView, int side, int resId) {
        if (textView == null) {
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        drawables[side] = resId == 0 ? null : ContextCompat.getDrawable(textView.getContext(), resId);
        if (drawables[side] != null) {
            drawables[side].setBounds(0, 0, drawables[side].getIntrinsicWidth(), drawables[side].getIntrinsicHeight());
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Scrolls so that the item at position sits offset pixels below the top of the list. Lists
     * without a LinearLayoutManager just scroll the item into view.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position, int offset) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
