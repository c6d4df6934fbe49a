/*
 * Gives CvEntryListAdapter the row texts of a LanguageBean and the add row's string. It also turns
 * the base class's three hooks, onAdd, onEntryClick and onEntryDelete, into calls on optional
 * listeners. Each hook does nothing when its listener has not been set. Positions are passed on
 * exactly as the base class gives them.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;

/**
 * The 语言能力 list screen's entries and add row.
 */
public class LanguageExpAdapter extends CvEntryListAdapter<LanguageBean> {

    private OnAddClickListener onAddClickListener;
    private OnItemClickListener onItemClickListener;
    private OnItemDeleteListener onItemDeleteListener;

    public LanguageExpAdapter(Context context) {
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
    protected String[] texts(LanguageBean item) {
        // Row texts come from the shared CvEntryTexts.of, the same source the CV page section in
        // LanguageExpAdapter2 uses.
        return CvEntryTexts.of(item);
    }

    @Override
    protected int addTextRes() {
        // The add row's label is this string resource, which the base class reads through this
        // hook.
        return R.string.rc_add_language;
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

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(View view, int position);
    }
}
