/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Every event reaching the
 * listener is fed to a GestureDetectorCompat whose inner listener finds the child under the touch
 * point and calls onItemClick or onItemLongPress with that child's ViewHolder. Both callbacks are
 * empty, so a subclass overrides them to act. The listener never intercepts, so scrolling and
 * child views still get their events.
 */
package cn.com.syrevan.environment.view.touch;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private RecyclerView recyclerView;
    private GestureDetectorCompat gestureDetector;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The gesture listener reads the recyclerView field when a gesture fires, so that field is
        // assigned before the detector is built.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event, including down and up, is passed on, because the detector needs the whole
        // sequence to tell a tap from a long press; returning false leaves the stream with the
        // RecyclerView.
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Called when there's a long press on an item.
     *
     * @param viewHolder ViewHolder of the item long pressed.
     */
    public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * Called when a tap gesture is detected on an item.
     *
     * @param viewHolder ViewHolder of the item being tapped.
     */
    public void onItemClick(RecyclerView.ViewHolder viewHolder) {
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Event coordinates are relative to the RecyclerView, the same space
            // findChildViewUnder expects; a tap in a gap between children finds null and is
            // ignored.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(viewHolder);
            }
            // Returns true for every single tap, including taps that hit no child.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemLongPress(viewHolder);
            }
        }
    }
}
