/*
 * Fits CvSectionAdapter to TraExpBean entries by turning each entry into its display texts through
 * CvEntryTexts. The context and the popup callback go straight to the base class, which does the
 * rest.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The 培训经历 section of the CV page; the popup's edit and delete report the entry to callback.
 */
public class TraExpAdapter2 extends CvSectionAdapter<TraExpBean> {

    public TraExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback callback) {
        super(context, callback);
    }

    @Override
    protected String[] texts(TraExpBean item) {
        return CvEntryTexts.of(item);
    }
}
