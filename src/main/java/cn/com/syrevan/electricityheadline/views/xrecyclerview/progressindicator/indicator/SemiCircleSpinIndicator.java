/*
 * Draws an open 120-degree arc filling the view's bounds and spins the target view without end,
 * giving a rotating loading indicator.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // On an Android canvas, 0 degrees points to three o'clock. The arc starts at -60 and
        // sweeps 120 clockwise, so it is centered on the right side. Passing false for useCenter
        // leaves the arc unjoined to the center.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<Animator>();
        // The view rotates 0 to 180 to 360 in 600 ms, and a repeat count of -1
        // (ValueAnimator.INFINITE) loops it forever. It is started here as well as returned.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
