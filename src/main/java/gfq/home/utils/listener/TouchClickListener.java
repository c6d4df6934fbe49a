/*
 * Subclasses supply onTouchClick; onTouch consumes the gesture from ACTION_DOWN onward, shows the
 * pressed state through the view's alpha, and clicks only on a lift within the view's bounds.
 */
package gfq.home.utils.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that acts as a click with visible feedback: the view is dimmed while pressed,
 * and onTouchClick runs when the finger is lifted inside the view.
 */
public abstract class TouchClickListener implements View.OnTouchListener {

    private static final float PRESSED_ALPHA = 0.6f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(PRESSED_ALPHA);
                // Returning true on DOWN is what makes the framework deliver the later MOVE and UP
                // events to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging out restores full alpha and moving back dims again, so the look shows
                // whether a lift would click.
                v.setAlpha(isInside(v, event) ? PRESSED_ALPHA : 1f);
                return true;
            case MotionEvent.ACTION_UP:
                v.setAlpha(1f);
                if (isInside(v, event)) {
                    onTouchClick(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                return true;
            default:
                return false;
        }
    }

    private static boolean isInside(View v, MotionEvent event) {
        return event.getX() >= 0 && event.getX() <= v.getWidth() && event.getY() >= 0 && event.getY() <= v.getHeight();
    }

    public abstract void onTouchClick(View view);
}
