/*
 * Declares the callbacks for starting a channel drag and moving a channel between two positions.
 */
package cn.com.syrevan.electricityheadline.listener;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 *
 * 频道Gridview拖拽监听*/
public interface OnChannelDragListener {
    void onStarDrag(BaseViewHolder holder);
    void onItemMove(int starPos, int endPos);
}
