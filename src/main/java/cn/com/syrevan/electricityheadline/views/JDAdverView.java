/*
 * setAdapter builds every adapter row once into this FrameLayout, stacked, with only the first
 * visible; current tracks the index of the child on show. startScroll posts scrollTask, which
 * calls showNext and reposts itself every INTERVAL while scrolling is true. stopScroll clears the
 * flag and removes the pending task, and detaching from the window calls it too. The adapter is
 * read only in setAdapter, so later data changes need another setAdapter call.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Vertical news ticker ("JD style"): shows one adapter row at a time and, while scrolling, slides
 * the next row up every three seconds, wrapping round to the first.
 */
public class JDAdverView extends FrameLayout {

    private static final long INTERVAL = 3000;
    private static final long ANIMATION_DURATION = 500;

    private BaseAdapter adapter;
    private int current;
    private boolean scrolling;

    /**
     * The task reposts itself instead of using a repeating timer, so removing the callback in
     * stopScroll ends the cycle.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            if (scrolling) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public JDAdverView(Context context) {
        this(context, null);
    }

    public JDAdverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Builds one child per adapter row and shows the first. */
    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        // Old rows are removed and current is reset to 0, so a new adapter always starts at its
        // first row.
        removeAllViews();
        current = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            row.setVisibility(i == 0 ? VISIBLE : GONE);
            addView(row);
        }
    }

    /** Starts sliding through the rows; does nothing with fewer than two rows. */
    public void startScroll() {
        // Stopping first removes any pending task, so repeated starts never queue two cycles.
        stopScroll();
        if (adapter != null && getChildCount() > 1) {
            scrolling = true;
            postDelayed(scrollTask, INTERVAL);
        }
    }

    public void stopScroll() {
        scrolling = false;
        removeCallbacks(scrollTask);
    }

    private void showNext() {
        int count = getChildCount();
        if (count < 2) {
            return;
        }
        final View out = getChildAt(current);
        // Wraps back to the first row: with three rows, current goes 0, 1, 2, 0.
        current = (current + 1) % count;
        View in = getChildAt(current);
        in.setVisibility(VISIBLE);
        // The incoming row slides from one of its own heights below into place, while the outgoing
        // row slides one height up.
        Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        slideIn.setDuration(ANIMATION_DURATION);
        in.startAnimation(slideIn);
        Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        slideOut.setDuration(ANIMATION_DURATION);
        out.startAnimation(slideOut);
        out.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }
}
