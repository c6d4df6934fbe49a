/*
 * Rows register through bindSwipeItem, which adds each row once to swipeItems and attaches the
 * shared open listener. That listener and closeAllItems walk the list to close rows. Subclasses
 * must call bindSwipeItem from their binding code for a row to be tracked.
 */
package cn.com.syrevan.electricityheadline.views.rcswipe;

import android.support.v7.widget.RecyclerView;

import cn.com.syrevan.electricityheadline.views.rcswipe.config.SwipeModeConfig;

import java.util.ArrayList;

/**
 * RecyclerView adapter whose rows are SwipeItemLayouts. It keeps track of the open rows, closes
 * the others when one opens in Single mode, and closes them all on request.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Changing the mode leaves rows that are already open as they are; Single takes effect only at
     * the next open.
     */
    private SwipeModeConfig.SwipeMode mode = SwipeModeConfig.SwipeMode.Multiple;
    private final ArrayList<SwipeItemLayout> swipeItems = new ArrayList<>();

    private final SwipeItemLayout.OnOpenListener openListener = new SwipeItemLayout.OnOpenListener() {
        @Override
        public void onOpen(SwipeItemLayout layout) {
            if (mode == SwipeModeConfig.SwipeMode.Single) {
                for (SwipeItemLayout item : swipeItems) {
                    if (item != layout && item.isOpen()) {
                        item.close();
                    }
                }
            }
        }
    };

    public void setMode(SwipeModeConfig.SwipeMode mode) {
        this.mode = mode;
    }

    /** Closes every open row. */
    public void closeAllItems() {
        for (SwipeItemLayout item : swipeItems) {
            if (item.isOpen()) {
                item.close();
            }
        }
    }

    /** To be called when a row is bound: the row starts closed and follows the adapter's mode. */
    protected void bindSwipeItem(SwipeItemLayout item) {
        // The contains check keeps a recycled row from being listed twice; the list holds every
        // distinct row ever bound.
        if (!swipeItems.contains(item)) {
            swipeItems.add(item);
            item.setOnOpenListener(openListener);
        }
        if (item.isOpen()) {
            item.close();
        }
        // Also zeroes the scroll offset, so a recycled row shows closed right away.
        item.scrollTo(0, 0);
    }
}
