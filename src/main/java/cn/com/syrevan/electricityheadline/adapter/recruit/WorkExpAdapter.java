/*
 * Fits CvSectionAdapter to WorkExpBean entries by turning each entry into its display texts
 * through CvEntryTexts. The context and the popup callback go straight to the base class, which
 * does the rest.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The 工作经历 section of the CV page; the popup's edit and delete report the entry to callback.
 */
public class WorkExpAdapter extends CvSectionAdapter<WorkExpBean> {

    public WorkExpAdapter(Context context, CvEditPopupWindow.OnClickCallback callback) {
        super(context, callback);
    }

    @Override
    protected String[] texts(WorkExpBean item) {
        return CvEntryTexts.of(item);
    }
}
