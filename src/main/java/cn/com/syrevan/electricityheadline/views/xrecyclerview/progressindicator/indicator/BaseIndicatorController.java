/*
 * Holds the one view an indicator is bound to and passes size queries and redraw requests through
 * to it, so subclasses can draw and animate without keeping the view themselves. setTarget has to
 * come first: until then the size reads as 0 and redraw requests are dropped.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Base of the progress indicators: an indicator draws itself into the bounds of its target view
 * and builds the animators that move that view. Written for the indicators in this package.
 */
public abstract class BaseIndicatorController {

    private View target;

    public void setTarget(View target) {
        this.target = target;
    }

    public View getTarget() {
        return target;
    }

    public int getWidth() {
        return target == null ? 0 : target.getWidth();
    }

    public int getHeight() {
        return target == null ? 0 : target.getHeight();
    }

    /**
     * Uses View.postInvalidate, which may be called off the UI thread, so animator callbacks can
     * request a frame from any thread.
     */
    public void postInvalidate() {
        if (target != null) {
            target.postInvalidate();
        }
    }

    /**
     * Draws one frame of the indicator with the given paint.
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Builds (and starts) the animators of this indicator.
     */
    public abstract List<Animator> createAnimation();
}
