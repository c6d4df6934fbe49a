/*
 * Caches the name and check views of one option row, so that adapters in this package can bind
 * them without repeated lookups.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

/**
 * A rc_item_cv_option row: a name and a check mark.
 */
class CvOptionHolder extends RecyclerView.ViewHolder {

    /** Background of the blank rows that separate groups of provinces. */
    static final int SEPARATOR_COLOR = 0xFFF2F2F2;

    /**
     * Package-visible, so the adapters that create this holder set the name text and the check
     * image directly.
     */
    final TextView nameView;
    final ImageView checkView;

    CvOptionHolder(View itemView) {
        super(itemView);
        nameView = (TextView) itemView.findViewById(R.id.tvOptionName);
        checkView = (ImageView) itemView.findViewById(R.id.ivOptionCheck);
    }
}
