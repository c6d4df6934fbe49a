/*
 * Drags the activity's content from the left edge with a ViewDragHelper. attachToActivity must run
 * first: it moves the decor view's first child into this layout and makes that child the only
 * draggable view. While the gesture is enabled, touch events go to the helper. On release the
 * content settles either back at 0 or fully off to the right, and reaching the right edge finishes
 * the activity with no transition. computeScroll advances the settle frame by frame.
 */
package cn.com.syrevan.electricityheadline.views.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content; dragging it from the left edge past a third of the width slides
 * it out and finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private boolean enableGesture = true;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only a touch that began in the left-edge tracking zone and lands on the content
                // view starts a drag.
                return enableGesture && child == content
                        && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between its resting place and one full width to the right, so
                // it can never be dragged left.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A range above 0 lets the helper claim a horizontal drag even when the drag
                // starts over clickable children.
                return getWidth();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // Slides out on a release past a third of the width or on any rightward fling: on
                // a 1080 px screen, a release at left 361 or with xvel above 0 finishes, while a
                // release at 360 with xvel 0 returns to 0.
                int left = child.getLeft() > getWidth() / 3 || xvel > 0 ? getWidth() : 0;
                dragHelper.settleCapturedViewAt(left, 0);
                // Starts the redraws that make computeScroll step the settle.
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                // Finishes once the content is fully off screen; the isFinishing check stops later
                // position callbacks from finishing twice, and the zero transition lets the slide
                // itself act as the exit.
                if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Moves the activity's content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child is removed from the decor first, because a view can have only one parent.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        // This layout then takes the child's place in the decor.
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void scrollToFinishActivity() {
        // Slides the content out and lets onViewPositionChanged finish the activity; when the
        // slide does not start (content already there) or there is no content, the activity is
        // finished directly.
        if (content != null && dragHelper.smoothSlideViewTo(content, getWidth(), 0)) {
            invalidate();
        } else if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides from the edge touch and the touch slop whether to take the gesture
        // from the content.
        return enableGesture && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Consumes every event while the gesture is enabled, so the helper sees the whole drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) defers the idle state until the next frame; posting another frame
        // keeps the settle running until it returns false.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
