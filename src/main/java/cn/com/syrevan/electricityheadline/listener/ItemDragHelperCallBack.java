/*
 * Drives ItemTouchHelper drags for a RecyclerView whose first item is pinned. getMovementFlags
 * allows dragging in four directions on a grid and only vertically otherwise. onMove rejects drops
 * onto position 0 or across view types and forwards allowed moves to OnChannelDragListener.
 * onSelectedChanged and clearView surround each drag with a white background: the background from
 * before the drag is kept in two fields between those calls, then restored and reset in clearView,
 * so only one drag at a time is handled.
 */
package cn.com.syrevan.electricityheadline.listener;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag-to-reorder callback for the channel grid. The item at layout position 0 stays fixed and
 * nothing can be dropped onto position 0; an item is only dropped onto an item of its own view
 * type, so a channel never lands on a group header or in the other group.
 */
public class ItemDragHelperCallBack extends ItemTouchHelper.Callback {

    /**
     * Receives every accepted move; onMove calls it without a null check, so it must be set.
     */
    private OnChannelDragListener dragListener;

    /**
     * Holds the dragged view's own drawable from drag start until clearView restores and clears
     * it.
     */
    private Drawable originalBackground = null;
    /**
     * -1 means the original background has not been captured yet.
     */
    private int originalColor = -1;

    public ItemDragHelperCallBack(OnChannelDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long-press drag is off, so a drag starts only when the caller starts it on the
        // ItemTouchHelper.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is off as well. The swipe flags below are 0 for the same reason.
        return false;
    }

    /**
     * 指定滑动的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder) {
        // Layout position 0 gets no flags, so it can never be picked up.
        if (viewHolder.getLayoutPosition() == 0) {
            // 设置成这样，就是不让动
            return 0;
        }
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 网格布局时，设置为上下左右都可以拖动
            final int swipeFlags = 0;
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // 线性布局
            final int swipeFlags = 0;
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    // 实现拖拽效果
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Adapter positions are what the listener needs to reorder its data; the layout position
        // is used only for the pin check.
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // Keeps position 0 fixed from the other side, since no item may take its place; and
        // keeps each item among items of its own type.
        if (targetPosition == 0 || source.getItemViewType() != target.getItemViewType()) {
            return false;
        } else {
            // Returning true tells ItemTouchHelper the move happened, so the listener must reorder
            // its data and notify the adapter.
            dragListener.onItemMove(sourcePosition, targetPosition);
            return true;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Swiping is disabled.
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is handled here; the end of the drag is left to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // The background is captured at the start of each drag and released when the view is
            // cleared. A missing background is recorded as transparent.
            if (originalBackground == null && originalColor == -1) {
                Drawable background = viewHolder.itemView.getBackground();
                if (background == null) {
                    originalColor = Color.TRANSPARENT;
                } else {
                    originalBackground = background;
                }
            }
            // The view turns white while it is dragged, whatever its own background.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Full opacity is forced so the reused view never keeps a faded look.
        viewHolder.itemView.setAlpha(1.0f);
        // After a drag started here exactly one of the two is set: a drawable, or transparent.
        if (originalBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(originalBackground);
        }
        if (originalColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalColor);
        }
        // Resetting both fields lets the next drag capture its own view's background.
        originalBackground = null;
        originalColor = -1;
    }
}
