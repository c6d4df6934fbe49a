package cn.com.syrevan.electricityheadline.listener;

/**
 * 滑动删除 RecyclerView Item 的监听事件;
 *
 * @param <T> 操作的 Bean;
 */
public interface OnSwipItemClickLitener<T> {

    void onItemClick(T data);

    /**
     * Delete also passes the item's position in the list.
     */
    void onDeleteClick(T data, int position);

}
