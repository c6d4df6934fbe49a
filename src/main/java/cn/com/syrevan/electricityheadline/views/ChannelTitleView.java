/*
 * Extends the MagicIndicator pager title so the selection callbacks also change weight and scale:
 * onSelected makes the tab bold and 10% larger, and onDeselected restores the default typeface and
 * a scale of 1.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Channel tab title: the selected tab is drawn in its selected colour, bold and slightly larger;
 * the others in the normal colour and regular weight.
 */
public class ChannelTitleView extends SimplePagerTitleView {

    private static final float SELECTED_SCALE = 1.1f;

    public ChannelTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The superclass call keeps its own selection handling; this method only adds the weight
        // and the scale.
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
        setScaleX(SELECTED_SCALE);
        setScaleY(SELECTED_SCALE);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
        setScaleX(1f);
        setScaleY(1f);
    }
}
