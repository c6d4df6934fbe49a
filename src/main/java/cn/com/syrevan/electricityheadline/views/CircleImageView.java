/*
 * Draws either a bitmap or a drawable inside an oval that equals the view's bounds, and each takes
 * its own route. A bitmap given to setImageBitmap is kept in sourceBitmap. onDraw composites it
 * over a cached white-oval mask with a MULTIPLY blend, on the software layer that every
 * constructor sets up. A drawable given through setImageDrawable clears that bitmap and is drawn
 * by ImageView itself under an oval clip path. The paints and the draw filter are shared fields,
 * and only the mask is ever rebuilt, when the view's size changes.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Draws its image clipped to an oval that fills the view (moved here from the older version's
 * view/custom/CircleImageView2).
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on each draw as the destination rectangle that the source bitmap is scaled into.
     */
    private Rect bounds = new Rect();
    /**
     * Applied to the canvas before drawing, so both routes get anti-aliased edges and filtered
     * bitmap scaling.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Shared by the mask draw and the bitmap draw; its xfermode is switched between the two.
     */
    private Paint strokePaint = new Paint();
    /**
     * The cached oval mask. It stays null until the first bitmap draw at a non-zero size.
     */
    private Bitmap maskBitmap = null;
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(
            PorterDuff.Mode.MULTIPLY);

    /**
     * All three constructors repeat the paint setup and setupLayer, so the layer is in place
     * however the view is created or inflated.
     */
    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        setupLayer();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        setupLayer();
    }

    public CircleImageView(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        setupLayer();
    }

    /**
     * A software layer, so the MULTIPLY blend in onDraw composites against the mask offscreen.
     * Failures are only logged.
     */
    private void setupLayer() {
        try {
            // Layer types exist from API 11; below that the call is skipped.
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap sourceBitmap;

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only stored here. ImageView's drawable is not set; onDraw draws this bitmap while it is
        // not null.
        this.sourceBitmap = bitmap;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A drawable (setImageResource, image loaders) replaces a bitmap set earlier.
        this.sourceBitmap = null;
        super.setImageDrawable(drawable);
    }

    /**
     * An opaque white oval on a transparent bitmap. Under MULTIPLY, source times white keeps the
     * source color inside the oval, and the zero mask alpha outside leaves the result transparent.
     */
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#ffffffff"));
        canvas.drawOval(new RectF(0, 0, width, height), paint);
        return mask;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A zero width or height would make createBitmap fail, so nothing is drawn before layout
        // gives the view a size.
        if (sourceBitmap != null && getWidth() > 0 && getHeight() > 0) {

            // Built from the size at first draw, and again when the size changes.
            if (maskBitmap == null || maskBitmap.getWidth() != getWidth()
                    || maskBitmap.getHeight() != getHeight())
                maskBitmap = createMask(getWidth(), getHeight());

            bounds.set(0, 0, getWidth(), getHeight());
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            // The mask is drawn first with no xfermode, so the oval becomes the destination the
            // bitmap is then multiplied onto.
            canvas.drawBitmap(maskBitmap, 0, 0, strokePaint);
            strokePaint.setXfermode(xfermode);
            // The bitmap is stretched to the full view bounds, so its aspect ratio is not kept.
            canvas.drawBitmap(sourceBitmap, null, bounds, strokePaint);
            // Cleared so that the next mask draw uses the default blend.
            strokePaint.setXfermode(null);
            canvas.restore();
        } else if (getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            // A drawable is drawn by ImageView, clipped to the same oval.
            Path oval = new Path();
            // Built on each draw from the current size, so it follows size changes without any
            // caching.
            oval.addOval(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
            canvas.save();
            canvas.setDrawFilter(drawFilter);
            canvas.clipPath(oval);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
