/*
 * Callbacks through which an adapter swaps two items' data by position or removes one.
 */
package cn.com.syrevan.electricityheadline.views.xrecyclerview;

public interface ItemTouchHelperAdapter {
    //数据交换
    void onItemMove(int fromPosition, int toPosition);

    //数据删除
    void onItemDismiss(int position);
}
