/*
 * Declares the callback that reports an item and its new checked state.
 */
package cn.com.syrevan.electricityheadline.listener;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;

/**
 * 设置勾选监听器.
 */
public interface ItemsCheckedListener {

    void onChecked(ItemsBean item, boolean isChecked);

}
