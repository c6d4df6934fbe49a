/*
 * Only supplies the row texts; CvSectionAdapter does the binding and wires the popup to the
 * callback passed here.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;

import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;

/**
 * The 语言能力 section of the CV page; the popup's edit and delete report the entry to callback.
 */
public class LanguageExpAdapter2 extends CvSectionAdapter<LanguageBean> {

    public LanguageExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback callback) {
        super(context, callback);
    }

    @Override
    protected String[] texts(LanguageBean item) {
        // Uses the same texts as LanguageExpAdapter's list screen, so an entry reads alike in both
        // places.
        return CvEntryTexts.of(item);
    }
}
