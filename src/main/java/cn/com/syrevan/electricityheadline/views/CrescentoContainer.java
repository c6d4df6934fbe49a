/*
 * Wraps its children in a RelativeLayout and erases a path-shaped region over them after they
 * draw, giving the container a shaped edge. onMeasure rebuilds that path from
 * ScreenUtils.createClipPath using the measured size, padding and cornerRadius, and on API 21+
 * installs an outline provider so elevation shadows follow ScreenUtils.createOutlinePath.
 * dispatchDraw draws the children into an off-screen layer, then paints the path with CLEAR.
 * cornerRadius comes from the first CrescentoImageView attribute when that is set. Otherwise it
 * keeps its default.
 */
package cn.com.syrevan.electricityheadline.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import cn.com.syrevan.electricityheadline.R;

public class CrescentoContainer extends RelativeLayout {

    Context context;
    Paint paint;
    Path clipPath;
    Path outlinePath;
    private PorterDuffXfermode clearXfermode;
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * When the attribute is absent, this value is used as is, in pixels, with no dp conversion.
     */
    int cornerRadius = 150;
    private String imageViewTag = "CRESCENTO_IMAGE_VIEW";

    public CrescentoContainer(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CrescentoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        clipPath = new Path();
        outlinePath = new Path();

        // A null attrs, as passed from the one-argument constructor, is accepted. Index 0 is the
        // first attribute of the CrescentoImageView styleable.
        TypedArray styledAttributes = this.context.obtainStyledAttributes(attrs, R.styleable.CrescentoImageView, 0, 0);
        if (styledAttributes.hasValue(0)) {
            // getDimension converts the attribute to pixels; the fallback is never used, because
            // hasValue already guarantees a value.
            cornerRadius = (int) styledAttributes.getDimension(0, dpToPx(cornerRadius));
        }

        // The TypedArray must be recycled after use and not read afterwards.
        styledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Rebuilt on every measure, so the cleared shape follows size and padding changes.
        clipPath = ScreenUtils.createClipPath(viewWidth, viewHeight, cornerRadius, 1, 0, getPaddingTop(), getPaddingBottom(), getPaddingLeft(), getPaddingRight());

        if (Build.VERSION.SDK_INT >= 21) {
            ViewCompat.setElevation(this, ViewCompat.getElevation(this));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // Installs a new instance of the overridden provider each time; any exception is
                // swallowed.
                setOutlineProvider(getOutlineProvider());
            } catch (Exception e) {
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewOutlineProvider getOutlineProvider() {
        return new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the size from the last onMeasure, so the outline matches the shape of the
                // cleared path.
                outline.setConvexPath(ScreenUtils.createOutlinePath(viewWidth, viewHeight, cornerRadius, 0, 0, getPaddingTop(), getPaddingBottom(), getPaddingLeft(), getPaddingRight()));
            }
        };
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The off-screen layer confines CLEAR to the children's pixels; drawing on the window
        // directly would punch a hole through to whatever lies below.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        paint.setXfermode(clearXfermode);
        canvas.drawPath(clipPath, paint);
        canvas.restoreToCount(saveCount);
        // Resetting the xfermode keeps CLEAR from leaking into later uses of the shared paint.
        paint.setXfermode(null);
    }

    /**
     * Uses the stored context's display density, for example 150 dp at density 2.0 becomes 300 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
