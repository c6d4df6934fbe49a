/*
 * Adds nothing to BaseViewHolder. It only gives list rows a separate type to extend.
 */
package cn.com.syrevan.electricityheadline.base.other;

import android.view.View;

/**
 * View holder base of the list rows outside the news templates.
 */
public class BaseRvViewHolder extends BaseViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
