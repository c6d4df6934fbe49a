/*
 * A CvEntryListAdapter of CerBean entries. It supplies the row text from CvEntryTexts.of and the
 * add row's label. The base class's add, entry-click and delete hooks are forwarded to three
 * optional listeners. A hook whose listener is unset does nothing.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;

/**
 * The 证书 list screen's entries and add row.
 */
public class CerExpAdapter2 extends CvEntryListAdapter<CerBean> {

    private OnAddCertListener onAddCertListener;
    private OnCertItemListener onItemClickListener;
    /**
     * This holds the OnCertEditListener given to setOnCertEditListener. The delete hook reports
     * through it.
     */
    private OnCertEditListener onDeleteCertListener;

    public CerExpAdapter2(Context context) {
        super(context);
    }

    public void setOnAddCertListener(OnAddCertListener listener) {
        this.onAddCertListener = listener;
    }

    public void setOnCertItemListener(OnCertItemListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnCertEditListener(OnCertEditListener listener) {
        this.onDeleteCertListener = listener;
    }

    @Override
    protected String[] texts(CerBean item) {
        return CvEntryTexts.of(item);
    }

    @Override
    protected int addTextRes() {
        // This is the string resource shown on the add row.
        return R.string.rc_add_cer;
    }

    @Override
    protected void onAdd() {
        if (onAddCertListener != null) {
            onAddCertListener.onAddCert();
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
        // The position is passed on exactly as the base class gives it.
        if (onDeleteCertListener != null) {
            onDeleteCertListener.onDeleteCert(view, position);
        }
    }

    public interface OnAddCertListener {
        void onAddCert();
    }

    public interface OnCertItemListener {
        void onItemClick(View view, int position);
    }

    public interface OnCertEditListener {
        void onDeleteCert(View view, int position);
    }
}
