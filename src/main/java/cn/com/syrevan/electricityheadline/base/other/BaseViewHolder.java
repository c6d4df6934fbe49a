/*
 * Wraps RecyclerView.ViewHolder and adds findView, which returns the found view already cast to
 * the caller's type.
 */
package cn.com.syrevan.electricityheadline.base.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder base with a typed view lookup.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked: a wrong target type throws ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(View root, int id) {
        return (T) root.findViewById(id);
    }
}
