/*
 * Plugs education entries into CvEntryListAdapter. The texts come from CvEntryTexts and the add
 * row uses the add-education string. The base class's add, entry-click and delete hooks are
 * forwarded to three optional listeners that are set from outside.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;

/**
 * The 教育经历 list screen's entries and add row.
 */
public class EduExpAdapter extends CvEntryListAdapter<EduExpBean> {

    /**
     * Each listener may stay null, and its event is then dropped.
     */
    private OnAddClickListener onAddClickListener;
    private OnItemActionListener onItemClickListener;
    private OnEditModeListener onItemDeleteListener;

    public EduExpAdapter(Context context) {
        super(context);
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.onAddClickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnEditModeListener(OnEditModeListener listener) {
        this.onItemDeleteListener = listener;
    }

    @Override
    protected String[] texts(EduExpBean item) {
        return CvEntryTexts.of(item);
    }

    @Override
    protected int addTextRes() {
        return R.string.rc_add_edu_exp;
    }

    @Override
    protected void onAdd() {
        if (onAddClickListener != null) {
            onAddClickListener.onAddClick();
        }
    }

    @Override
    protected void onEntryClick(View view, int position) {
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

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnItemActionListener {
        void onItemClick(View view, int position);
    }

    public interface OnEditModeListener {
        void onItemDelete(View view, int position);
    }
}
