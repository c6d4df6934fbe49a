/*
 * Shows education entries in a CV page section: it only supplies CvEntryTexts, while
 * CvSectionAdapter handles the list, edit mode and popup.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The 教育经历 section of the CV page; the popup's edit and delete report the entry to callback.
 */
public class EduExpAdapter2 extends CvSectionAdapter<EduExpBean> {

    public EduExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback callback) {
        super(context, callback);
    }

    @Override
    protected String[] texts(EduExpBean item) {
        return CvEntryTexts.of(item);
    }
}
