/*
 * Draws the view's bitmap drawable clipped to a shape centred in the view. onSizeChanged derives a
 * radius from the smaller side and a square destination rectangle around the origin, and
 * prepareBitmap then scales the bitmap to fill that square. onDraw moves the origin to the view
 * centre and clips with a path built for shapeType. It re-prepares the bitmap when the drawable
 * has been replaced, then draws it into the square. A drawable that is not a BitmapDrawable is
 * never drawn.
 */
package cn.com.syrevan.environment.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ClassName:ShapeImageView
 */
public class ShapeImageView extends ImageView {

    /**
     * 图片形状:圆形
     */
    private static final int shapeCircle = 1;
    /**
     * 图片形状:圆角矩形
     */
    private static final int shapeRoundRect = 2;
    /**
     * 图片形状:弧形
     */
    private static final int shapeArc = 3;

    /**
     * 控件宽度
     */
    private int viewWidth;
    /**
     * 控件高度
     */
    private int viewHeight;

    /**
     * 包含图片的圆形半径
     */
    private float radius;

    private Paint paint = new Paint();
    private Bitmap shapeBitmap;
    private Path path = new Path();

    private Rect destRect = null;
    private Matrix matrix = new Matrix();
    /**
     * Remembers which drawable shapeBitmap came from, so onDraw can spot a replaced drawable by
     * identity.
     */
    private Drawable preparedDrawable;

    /**
     * 图片形状
     */
    private int shapeType = shapeCircle;

    private RectF shapeRect = new RectF();

    public ShapeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }


    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    public ShapeImageView(Context context) {
        this(context, null, 0);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        computeRadius();
        prepareBitmap();
    }

    /**
     * 确定圆形半径
     */
    private void computeRadius() {
        // Integer division happens before widening to float, so a 151x300 view gives a radius of
        // 75, not 75.5.
        radius = Math.min(viewWidth, viewHeight) / 2;
        // Square centred on (0,0), e.g. (-75,-75,75,75). It lands on the view centre only because
        // onDraw translates the canvas before drawing.
        destRect = new Rect(-(int)radius,-(int)radius,(int)radius,(int)radius);
    }

    private void prepareBitmap() {
        Drawable drawable = getDrawable();
        // Leaves shapeBitmap and preparedDrawable as they were when there is no drawable, when it
        // is not a BitmapDrawable, or when both view sides are still zero.
        if (drawable == null || (getWidth() == 0 && getHeight() == 0) || !(drawable instanceof BitmapDrawable)) {
            return;
        }
        preparedDrawable = drawable;
        shapeBitmap = ((BitmapDrawable) drawable).getBitmap();
        if (shapeBitmap != null) {
            // Width and height are each scaled to the diameter, so the aspect ratio is not kept.
            // Example: radius 100 and a 400x200 bitmap give 0.5 and 1.0, which yields 200x200.
            float scaleX = 2 * this.radius / shapeBitmap.getWidth();
            float scaleY = 2 * this.radius / shapeBitmap.getHeight();
            matrix.setScale(scaleX, scaleY);
            // Passing true filters the scaled pixels. shapeBitmap now refers to the scaled copy
            // instead of the drawable's own bitmap.
            shapeBitmap = Bitmap.createBitmap(shapeBitmap, 0, 0, shapeBitmap.getWidth(), shapeBitmap.getHeight(), matrix, true);
        }
    }




    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        // Uses integer halves, so with odd sizes the centre sits half a pixel up or left.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        // The clip must follow the translate, because buildClipPath builds every shape around the
        // origin.
        canvas.clipPath(buildClipPath(), Region.Op.INTERSECT);
        // Clears the path once it has been applied, because buildClipPath only appends and would
        // otherwise stack shapes from earlier frames.
        path.reset();
        if (getDrawable() != preparedDrawable) {
            prepareBitmap();
        }
        if (shapeBitmap != null) {
            // A null source rectangle draws the whole bitmap, rescaled into destRect.
            canvas.drawBitmap(shapeBitmap, null, destRect, paint);
        }
    }



    private Path buildClipPath() {
        switch (shapeType) {
            case shapeCircle:
                path.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
                break;
            case shapeRoundRect:
                shapeRect.left = -radius;
                shapeRect.top = -radius;
                shapeRect.right = radius;
                shapeRect.bottom = radius;
                // Square with side 2*radius, using a fixed x corner radius of 100 and a y corner
                // radius of 200 pixels whatever the view size.
                path.addRoundRect(shapeRect, 100.0f, 200.0f, Path.Direction.CW);
                break;
            case shapeArc:
                // This oval is a circle of radius 2r centred at (0, r). With radius 100 it spans
                // (-200,-100) to (300,300) on the far corner, i.e. from (-200,-100) to (200,300).
                shapeRect.left = -2.0f * radius;
                shapeRect.top = -radius;
                shapeRect.right = 2.0f * radius;
                shapeRect.bottom = 3.0f * radius;
                path.moveTo(0, radius);
                // From the point (0, r), arcTo adds a line to the arc start at -60 degrees, then
                // sweeps 60 degrees counter-clockwise to -120. For radius 100 that runs from about
                // (100,-73) to (-100,-73), and the filled clip is the wedge between these points
                // and (0,100).
                path.arcTo(shapeRect, -60, -60, false);
                break;
        }
        return path;
    }

}
