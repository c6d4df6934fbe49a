/*
 * Holds the views of one CV entry row so that adapters can fill its four texts with one bind call;
 * itemView, deleteView and moreView stay package-visible for callers to wire or hide.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

/**
 * The views of one rc_item_cv_exp row.
 */
final class CvEntryRow {

    final View itemView;
    final ImageView deleteView;
    final ImageView moreView;
    private final TextView titleView;
    private final TextView timeView;
    private final TextView subtitleView;
    private final TextView detailView;

    CvEntryRow(View itemView) {
        this.itemView = itemView;
        deleteView = (ImageView) itemView.findViewById(R.id.ivExpDelete);
        moreView = (ImageView) itemView.findViewById(R.id.ivExpMore);
        titleView = (TextView) itemView.findViewById(R.id.tvExpTitle);
        timeView = (TextView) itemView.findViewById(R.id.tvExpTime);
        subtitleView = (TextView) itemView.findViewById(R.id.tvExpSubtitle);
        detailView = (TextView) itemView.findViewById(R.id.tvExpDetail);
    }

    /** texts = {title, time, subtitle, detail}; empty ones are hidden, the detail unless showDetail. */
    void bind(String[] texts, boolean showDetail) {
        // texts needs at least four elements, or this throws ArrayIndexOutOfBoundsException; any
        // extra elements are ignored.
        setText(titleView, texts[0], true);
        setText(timeView, texts[1], true);
        setText(subtitleView, texts[2], true);
        setText(detailView, texts[3], showDetail);
    }

    /**
     * A null text is set as an empty string. A null or empty text hides the view, and show false
     * hides it anyway: ("x", false) sets "x" but leaves the view GONE.
     */
    private static void setText(TextView view, String text, boolean show) {
        view.setText(text == null ? "" : text);
        view.setVisibility(show && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
    }
}
