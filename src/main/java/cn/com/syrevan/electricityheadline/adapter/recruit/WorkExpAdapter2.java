/*
 * Fits the generic CvEntryListAdapter to WorkExpBean entries. It supplies each entry's texts
 * through CvEntryTexts and the add row's label, R.string.rc_add_work_exp. It forwards the base
 * class's hooks to three optional listeners: a tap on an entry is reported as an edit, and a
 * delete is reported as a delete. A hook whose listener is unset does nothing, so events before
 * the setter runs are dropped.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;

/**
 * The 工作经历 list screen's entries and add row.
 */
public class WorkExpAdapter2 extends CvEntryListAdapter<WorkExpBean> {

    /**
     * The field names end in Click although the listener types do not. Each field stays null until
     * its setter runs, and the matching hook then does nothing.
     */
    private OnAddListener onAddClickListener;
    private OnItemEditListener onItemEditClickListener;
    private OnItemDeleteListener onItemDeleteClickListener;

    public WorkExpAdapter2(Context context) {
        super(context);
    }

    public void setOnAddListener(OnAddListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnItemEditListener(OnItemEditListener listener) {
        this.onItemEditClickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteClickListener = listener;
    }

    @Override
    protected String[] texts(WorkExpBean item) {
        return CvEntryTexts.of(item);
    }

    @Override
    protected int addTextRes() {
        return R.string.rc_add_work_exp;
    }

    @Override
    protected void onAdd() {
        if (onAddClickListener != null) {
            onAddClickListener.onAddClick();
        }
    }

    @Override
    protected void onEntryClick(View view, int position) {
        // A plain tap on an entry counts as an edit request. The view and position pass through
        // unchanged.
        if (onItemEditClickListener != null) {
            onItemEditClickListener.onItemEditClick(view, position);
        }
    }

    @Override
    protected void onEntryDelete(View view, int position) {
        if (onItemDeleteClickListener != null) {
            onItemDeleteClickListener.onItemDeleteClick(view, position);
        }
    }

    public interface OnAddListener {
        void onAddClick();
    }

    /**
     * Gets the tapped row's view and the position the base class reported.
     */
    public interface OnItemEditListener {
        void onItemEditClick(View view, int position);
    }

    /**
     * Gets the view and position that onEntryDelete received. The adapter removes nothing itself.
     */
    public interface OnItemDeleteListener {
        void onItemDeleteClick(View view, int position);
    }
}
