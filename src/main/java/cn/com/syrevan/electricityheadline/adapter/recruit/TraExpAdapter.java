/*
 * Fits the generic CvEntryListAdapter to TraExpBean entries. It supplies each entry's texts
 * through CvEntryTexts and the add row's label, R.string.rc_add_tra_exp. It also turns the base
 * class's onAdd, onEntryClick and onEntryDelete hooks into calls on listeners the screen sets.
 * Every listener is optional: a hook whose listener is unset does nothing, so events that arrive
 * before the setter runs are dropped.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;

/**
 * The 培训经历 list screen's entries and add row.
 */
public class TraExpAdapter extends CvEntryListAdapter<TraExpBean> {

    /**
     * Each listener stays null until its setter is called. The setters may be called again to
     * replace it, or given null to stop the callbacks.
     */
    private OnAddClickListener onAddClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public TraExpAdapter(Context context) {
        super(context);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    protected String[] texts(TraExpBean item) {
        return CvEntryTexts.of(item);
    }

    @Override
    protected int addTextRes() {
        return R.string.rc_add_tra_exp;
    }

    @Override
    protected void onAdd() {
        if (onAddClickListener != null) {
            onAddClickListener.onAddClick();
        }
    }

    @Override
    protected void onEntryClick(View view, int position) {
        // The position is forwarded exactly as the base class gave it.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    @Override
    protected void onEntryDelete(View view, int position) {
        if (onItemDeleteListener != null) {
            onItemDeleteListener.onItemDelete(view, position);
        }
    }

    /**
     * Called from onAdd with no entry or position attached.
     */
    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the same view and position that onEntryDelete received. This adapter changes no
     * data itself.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }
}
