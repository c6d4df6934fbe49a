/*
 * Sizes and fills a message badge from a count: zero or less gives a small dot, one to nine a
 * fixed circle, and larger counts a padded pill that stops at "99+". Both methods edit the view's
 * current RelativeLayout params in place and reapply them, so the badge must sit in a
 * RelativeLayout.
 */
package cn.com.syrevan.environment.util.image;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * Describe: 消息控件的工具类
 */

public class MsgViewUtil {

    public static void setMsgCount(MsgView msgView, int count) {

        if (msgView == null) return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        DisplayMetrics dm = msgView.getResources().getDisplayMetrics();

        // The badge is shown even for a zero or negative count, as a 5dp dot with no text and no
        // stroke.
        msgView.setVisibility(View.VISIBLE);
        if (count <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            msgView.setLayoutParams(lp);
        } else {
            // Sizes are dp times density, e.g. density 3 makes the 18dp height 54px.
            lp.height = (int) (18 * dm.density);
            if (count > 0 && count < 10) {
                lp.width = (int) (18 * dm.density);
                msgView.setText(count + "");
            } else if (count > 9 && count < 100) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText(count + "");
            } else {
                // Counts of 100 or more keep the pill width and show "99+" in place of the number.
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                msgView.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                msgView.setText("99+");
            }
            msgView.setLayoutParams(lp);
        }
    }

    public static void setMsgSize(MsgView msgView, int size) {

        if (msgView == null) return;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
        // The size is applied as raw pixels, with no density scaling.
        lp.width = size;
        lp.height = size;
        msgView.setLayoutParams(lp);
    }
}
