/*
 * A horizontally scrolling row whose scroll offset is the swipe: scrollX 0 shows the row content,
 * and scrollX equal to the menu width shows the whole menu. onMeasure widens the content to the
 * row's own width, which pushes the menu just past the right edge. While the finger moves, the
 * scroll view tracks it. On release, onTouchEvent snaps the row with open() or close() and tells
 * the listener when the row opened.
 */
package cn.com.syrevan.electricityheadline.views.rcswipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that swipes left to reveal its menu (a delete button, for instance). It holds one
 * horizontal container whose first child is the row content, sized to the row's width, and whose
 * other children form the menu. On release the row snaps fully open or closed.
 */
public class SwipeItemLayout extends HorizontalScrollView {

    /** Told when the user swipes the row open. */
    public interface OnOpenListener {
        void onOpen(SwipeItemLayout layout);
    }

    private OnOpenListener onOpenListener;
    /**
     * Set only by open() and close(), so it records the last snap target and not where an ongoing
     * drag has left the scroll position.
     */
    private boolean open;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hides the scroll bar and the edge glow, so only the sliding row shows.
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getChildAt(0);
            // The width is written before super.onMeasure, so this same pass measures the content
            // at the full row width; a width of 0 leaves the content at its own width.
            if (row.getChildCount() > 0 && width > 0) {
                ViewGroup.LayoutParams lp = row.getChildAt(0).getLayoutParams();
                if (lp.width != width) {
                    lp.width = width;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The scroll view handles the release first; any fling it starts is then replaced by
            // the smooth scroll below.
            super.onTouchEvent(ev);
            // This is the halfway rule: with a 200 px menu, a release at scrollX 101 opens the row
            // and a release at 100 closes it.
            if (getScrollX() > getMenuWidth() / 2) {
                open();
                if (onOpenListener != null) {
                    onOpenListener.onOpen(this);
                }
            } else {
                close();
            }
            // Returns true, so the release counts as handled whichever way the row snapped.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private int getMenuWidth() {
        if (getChildCount() == 0) {
            return 0;
        }
        View row = getChildAt(0);
        // The menu width is how far the inner container reaches past this view: a 1280 px
        // container in a 1080 px row gives 200, and a container no wider than the view gives 0, so
        // open() then scrolls nowhere.
        return Math.max(0, row.getWidth() - getWidth());
    }

    public void open() {
        open = true;
        // Does not call the open listener; only a swipe release does that.
        smoothScrollTo(getMenuWidth(), 0);
    }

    public void close() {
        open = false;
        smoothScrollTo(0, 0);
    }

    public boolean isOpen() {
        return open;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.onOpenListener = listener;
    }
}
