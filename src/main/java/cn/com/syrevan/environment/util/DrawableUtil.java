package cn.com.syrevan.environment.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;

/**
 * Sets drawables on views with explicit pixel bounds. The resource is loaded through the
 * application context, not the view's own context.
 */
public class DrawableUtil {
    // Tag
    private static final String TAG = "DrawableUtility";

    /**
     * 直接添加
     *
     * @param textView textView
     * @param resId    资源id
     * @param width    宽
     * @param height   高
     */
    public static void setTextDrawable(TextView textView, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        // Bounds must be set first, because setCompoundDrawables draws the drawable at its current
        // bounds, not its intrinsic size.
        drawable.setBounds(0, 0, width, height);
        // All four sides are set in one call, so any drawable already on the top, right or bottom
        // is cleared.
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 重置图片资源
     *
     * @param view   view
     * @param resId  资源id
     * @param width  宽
     * @param height 高
     */
    public static void resetDrawable(View view, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        // Both checks run independently. A view that is neither an ImageView nor a TextView is
        // left unchanged. For an ImageView, the view resizes the drawable by its own scale type,
        // so width and height mainly matter for TextView.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
            Logger.log(TAG, "调用了ImageView重置.");
        }

        if (view instanceof TextView) {
            ((TextView) view).setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 在左侧添加小图标
     *
     * @param textView textView
     * @param resId    资源id
     * @param width    宽
     * @param height   高
     */
    public static void setLeftDrawable(TextView textView, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 在顶部添加小图标
     *
     * @param textView textView
     * @param resId    资源id
     * @param width    宽
     * @param height   高
     */
    public static void setTopDrawable(TextView textView, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * 在右侧添加小图标
     *
     * @param textView textView
     * @param resId    资源id
     * @param width    宽
     * @param height   高
     */
    public static void setRightDrawable(TextView textView, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * 在底部添加小图标
     *
     * @param textView textView
     * @param resId    资源id
     * @param width    宽
     * @param height   高
     */
    public static void setBottomDrawable(TextView textView, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * The values 0 to 3 follow the argument order of setCompoundDrawables: left, top, right,
     * bottom.
     */
    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_TOP = 0x0000001;
    public static final int ALIGN_RIGHT = 0x0000002;
    public static final int ALIGN_BOTTOM = 0x0000003;

    /**
     * 指定位置添加小图标
     *
     * @param alignment 0: left; 1: top; 2: right; 3: bottom;
     * @param textView  textView
     * @param resId     资源id
     * @param width     宽
     * @param height    高
     */
    public static void setDrawableAt(TextView textView, int resId, int width, int height,
                                     int alignment) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), resId);
        drawable.setBounds(0, 0, width, height);
        // Any other alignment matches no case, so the drawable is loaded but nothing on the view
        // changes.
        switch (alignment) {
            case ALIGN_LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
            case ALIGN_TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case ALIGN_RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case ALIGN_BOTTOM:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * 修改评论的点赞状态
     *
     * @param praiseView   点赞View
     * @param isPraised    是否已经点过赞
     * @param drawablePixs 图片直径(px)
     */
    public static void setPraiseState(TextView praiseView, int isPraised, int drawablePixs) {
        // Any positive value counts as praised, and zero or negative as not. The praised state
        // turns clicks off, and the other state turns them back on. The icon is always square,
        // drawablePixs by drawablePixs.
        if (isPraised > 0) {
            praiseView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.orange_ff2d51));
            setLeftDrawable(praiseView, R.mipmap.praise_comment_true, drawablePixs, drawablePixs);
            praiseView.setClickable(false);
        } else {
            praiseView.setTextColor(ContextCompat.getColor(MyApplication.getInstance(), R.color.gray_font_8a8a8a));
            setLeftDrawable(praiseView, R.mipmap.praise_comment_false, drawablePixs, drawablePixs);
            praiseView.setClickable(true);
        }
    }


}
