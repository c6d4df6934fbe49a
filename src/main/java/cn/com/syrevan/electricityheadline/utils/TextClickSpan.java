/*
 * Styles a text span as a red link with no underline and forwards taps to an optional no-argument
 * listener.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickSpan extends ClickableSpan {

    private OnClickLinkListener clickListener;

    /**
     * Returns the span itself so it can be chained onto construction.
     */
    public TextClickSpan setOnClickLinkListener(OnClickLinkListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    private Context context;

    public TextClickSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);     // 超连接形式
        // Opaque red in ARGB, set after super so it overrides the theme link colour.
        ds.setColor(0xffff0000);
        ds.setUnderlineText(false);    //去除下划线
    }

    @Override
    public void onClick(View widget) {
        // A tap with no listener set does nothing.
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    public interface OnClickLinkListener {
        void onClick();
    }

}
