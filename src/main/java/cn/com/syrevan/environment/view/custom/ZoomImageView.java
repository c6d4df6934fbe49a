/*
 * Shows a bitmap that toggles between a fit-to-view scale and one fixed zoom level, with panning
 * while zoomed. It does not listen for touches itself: a caller forwards events to
 * handleTouchDown, handlePointerDown, handleTouchMove and resetMode, after setBitmap has set the
 * sizes and created imageMatrix. A double tap within 300 ms, or a two-finger pinch of more than 10
 * px, toggles the zoom. toggleZoom also sets the pan bounds and the scrollable axes that
 * single-finger drags then obey, and each toggle is reported to the OnZoomChangeListener.
 */
package cn.com.syrevan.environment.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ClassName:ZoomImageView
 * <p/>
 * Description:图片放大
 */
public class ZoomImageView extends AppCompatImageView {
    /**
     * touchMode values: in "none" moves are ignored, in "drag" a move pans the zoomed image, and
     * in "zoom" the code waits for a pinch to cross the threshold.
     */
    static final int modeNone = 0;
    static final int modeDrag = 1;
    static final int modeZoom = 2;

    // 滑动多少距离执行拖动操作
    static final int moveThreshold = 10;
    // 双击间隔时间
    static final int doubleTapInterval = 300;
    Bitmap bitmap = null;
    Matrix imageMatrix = null;
    Boolean zoomed = false;
    // 左右方向是否可以拖动
    Boolean horizontalScrollable = true;
    // 上下方向是否可以拖动
    Boolean verticalScrollable = true;
    // 当前监听器的触摸模式
    private int touchMode = modeNone;
    // 控件宽度、高度
    float viewWidth;
    float viewHeight;
    // 控件距离顶部的像素
    float viewTop;

    // 点击时间
    long lastTouchTime = 0;
    // 移动的起点
    float downX;
    float downY;

    // 移动时的当前位置
    float moveX;
    float moveY;

    // 图片宽度、高度
    float bitmapWidth;
    float bitmapHeight;
    // 缩放基准
    float baseScale;
    /**
     * Zoom factor applied on top of baseScale; setBitmap may lower it.
     */
    float maxScale = 3;
    // 缩放基准时位置偏移
    float baseTranslateX;
    float baseTranslateY;

    // 移动边界
    float minTranslateX;
    float maxTranslateX; // 一般为0

    float minTranslateY;
    float maxTranslateY; // 一般为0

    float startPinchDistance;
    float currentPinchDistance;


    /**
     * 缩放变化接口
     */
    public interface OnZoomChangeListener {
        public void onZoomChanged(Boolean zoomed);
    }

    OnZoomChangeListener zoomListener = null;


    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomImageView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /**
     * Must be called before any touch handler, since they all use imageMatrix. top is later
     * subtracted from a tap's y before zooming.
     */
    public void setBitmap(Bitmap bm, int width, int height, int top, OnZoomChangeListener listener) {
        bitmap = bm;
        viewWidth = width;
        viewHeight = height;
        viewTop = top;
        zoomListener = listener;

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // 图片长边充满屏幕
        float xScale = viewWidth / bitmapWidth;
        float yScale = viewHeight / bitmapHeight;
        // Example: a 2000x1000 bitmap in a 1000x800 view gives xScale 0.5 and yScale 0.8, so
        // baseScale is 0.5 and the whole image fits.
        baseScale = (xScale < yScale) ? xScale : yScale;

        // 放大系数最大为长边比
        if (baseScale < 1.0f && 1 / baseScale < maxScale) {
            // For baseScale 0.5, 1/0.5 = 2 is below 3, so maxScale becomes 2.5. Images that
            // already fit at scale 1 or more keep 3.
            maxScale = (float) (1.0f / baseScale + 0.5);
        }

        // 重置
        imageMatrix = new Matrix();

        // Centres the fitted image: (1000 - 1000)/2 = 0 and (800 - 500)/2 = 150 in the example.
        baseTranslateX = (viewWidth - bitmapWidth * baseScale) / 2;
        baseTranslateY = (viewHeight - bitmapHeight * baseScale) / 2;

        // 排版
        setImageBitmap(bitmap);
        setScaleType(ScaleType.MATRIX);
        // Scale is applied before translation, so the offsets are in view pixels.
        imageMatrix.postScale(baseScale, baseScale);
        imageMatrix.postTranslate(baseTranslateX, baseTranslateY);
        setImageMatrix(imageMatrix);
    }

    public void handleTouchDown(MotionEvent ev) {
        touchMode = modeNone;

        // 保存初始位置
        downX = ev.getRawX();
        downY = ev.getRawY();
        // Only single-finger downs count toward a double tap, but lastTouchTime still updates on
        // every down.
        if (ev.getPointerCount() == 1) {
            // 判断是否双击
            if (ev.getEventTime() - lastTouchTime < doubleTapInterval) {
                // A double tap toggles the zoom and leaves touchMode as none, so the rest of that
                // gesture does not pan.
                toggleZoom(downX, downY);
            } else if (zoomed) {
                touchMode = modeDrag;
            }
        }
        lastTouchTime = ev.getEventTime();
    }

    public void handlePointerDown(MotionEvent ev) {
        startPinchDistance = spacing(ev);
        if (startPinchDistance > moveThreshold) {
            touchMode = modeZoom;
        } else {
            touchMode = modeNone;
        }
    }

    public void handleTouchMove(MotionEvent ev) {
        float distanceY = 0;
        if (touchMode == modeDrag && (horizontalScrollable || verticalScrollable)) {
            float[] location = getTranslation(imageMatrix);
            float distanceX;
            if (horizontalScrollable) {
                moveX = ev.getRawX();
                distanceX = moveX - downX;
                // Each move pans by the delta since the previous event, clamped so the total
                // offset stays within the bounds set by toggleZoom. For example, with an offset of
                // -50, minTranslateX of -300 and a delta of -400, the delta is cut to -250 and the
                // offset ends at -300.
                if (location[0] + distanceX <= minTranslateX) {
                    distanceX = minTranslateX - location[0];
                }
                if (location[0] + distanceX >= maxTranslateX) {
                    distanceX = maxTranslateX - location[0];
                }
            } else {
                distanceX = 0;
            }
            if (verticalScrollable) {
                moveY = ev.getRawY();
                distanceY = moveY - downY;
                if (location[1] + distanceY <= minTranslateY) {
                    distanceY = minTranslateY - location[1];
                }
                if (location[1] + distanceY >= maxTranslateY) {
                    distanceY = maxTranslateY - location[1];
                }
            }
            imageMatrix.postTranslate(distanceX, distanceY);
            // The current point becomes the start for the next move, so each delta is applied only
            // once.
            downX = moveX;
            downY = moveY;
            setImageMatrix(imageMatrix);

        } else if (touchMode == modeZoom && ev.getPointerCount() > 1) {
            currentPinchDistance = spacing(ev);
            float move = currentPinchDistance - startPinchDistance;
            // Pinching in while zoomed restores the fit, and pinching out while not zoomed zooms
            // around the midpoint of the two fingers. touchMode then returns to none, so one pinch
            // toggles only once.
            if (Math.abs(currentPinchDistance - startPinchDistance) > moveThreshold) {
                if (zoomed && (move < 0)) {
                    this.toggleZoom(0, 0);
                    touchMode = modeNone;
                } else if (!zoomed && (move > 0)) {
                    float centerX = ev.getX(0) / 2 + ev.getX(1) / 2;
                    float centerY = ev.getY(0) / 2 + ev.getY(1) / 2;
                    this.toggleZoom(centerX, centerY);
                    touchMode = modeNone;
                }
            }
        }
    }

    public void resetMode() {
        touchMode = modeNone;
    }

    // 切换缩放
    private void toggleZoom(float x, float y) {
        if (zoomed) {
            // Rebuilds the fit matrix from scratch rather than undoing the zoom.
            imageMatrix.reset();
            imageMatrix.postScale(baseScale, baseScale);
            imageMatrix.postTranslate(baseTranslateX, baseTranslateY);
            zoomed = false;
        } else {
            float zoomTranslateX;
            float zoomTranslateY;
            float zoomActualWidth;
            float zoomActualHeight;
            // Scales about the origin on top of the fit matrix, which also multiplies the base
            // offsets by maxScale. That is why the checks below use maxScale * baseTranslate.
            imageMatrix.postScale(maxScale, maxScale);
            // Shifting by -x*(maxScale-1) keeps point x in place: x*s - x*(s-1) = x.
            zoomTranslateX = -(x * (maxScale - 1));
            zoomTranslateY = -((y - viewTop) * (maxScale - 1));
            zoomActualWidth = bitmapWidth * baseScale * maxScale;
            zoomActualHeight = bitmapHeight * baseScale * maxScale;
            // Continuing the example with a tap at y - viewTop = 400: the height 1000*0.5*2.5 =
            // 1250 exceeds 800, so minTranslateY is -450. zoomTranslateY is -600, and the total
            // 375 - 600 = -225 lies inside [-450, 0], so neither clamp applies.
            if (zoomActualHeight > viewHeight) {
                // 顶对齐
                maxTranslateY = 0;
                minTranslateY = -(zoomActualHeight - viewHeight);
                verticalScrollable = true;
                // A total offset above 0 would leave a gap at the top, so it is pulled back to 0.
                if (-zoomTranslateY < maxScale * baseTranslateY) {
                    zoomTranslateY = -maxScale * baseTranslateY;
                }
                // A total offset below minTranslateY would leave a gap at the bottom, so it is set
                // to exactly minTranslateY.
                if (maxScale * baseTranslateY + zoomTranslateY < minTranslateY) {
                    zoomTranslateY = -(maxScale * baseTranslateY + zoomActualHeight - viewHeight);
                }
            } else {
                verticalScrollable = false;
                // When the zoomed image is shorter than the view, the total offset is set to
                // (viewHeight - zoomActualHeight)/2, centring it.
                zoomTranslateY = (viewHeight - zoomActualHeight) / 2 - maxScale * baseTranslateY;
            }
            if (zoomActualWidth > viewWidth) {
                // 左对齐
                maxTranslateX = 0;
                minTranslateX = -(zoomActualWidth - viewWidth);
                horizontalScrollable = true;
                if (-zoomTranslateX < maxScale * baseTranslateX) {
                    zoomTranslateX = -maxScale * baseTranslateX;
                }
                if (maxScale * baseTranslateX + zoomTranslateX < minTranslateX) {
                    zoomTranslateX = -(maxScale * baseTranslateX + zoomActualWidth - viewWidth);
                }
            } else {
                // When the zoomed image is no wider than the view, horizontal drags are turned off
                // and the tap-based shift is kept.
                horizontalScrollable = false;
            }
            imageMatrix.postTranslate(zoomTranslateX, zoomTranslateY);
            zoomed = true;
        }

        setImageMatrix(imageMatrix);

        if (zoomListener != null) {
            zoomListener.onZoomChanged(zoomed);
        }
    }

    // 取得图片当前显示位置
    private float[] getTranslation(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return new float[]{values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Straight-line distance between the first two pointers in view coordinates; the event
        // must carry at least two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }

}
