/*
 * A CvSectionAdapter of CerBean entries that only supplies each entry's text lines from
 * CvEntryTexts.of. Display and the popup callbacks are left to the base class.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The 证书 section of the CV page; the popup's edit and delete report the entry to callback.
 */
public class CerExpAdapter extends CvSectionAdapter<CerBean> {

    public CerExpAdapter(Context context, CvEditPopupWindow.OnClickCallback callback) {
        super(context, callback);
    }

    @Override
    protected String[] texts(CerBean item) {
        return CvEntryTexts.of(item);
    }
}
