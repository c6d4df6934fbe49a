/*
 * Only showAsDropDown(View) is overridden. On API 24 and up it finds where the anchor's visible
 * area ends on screen and sets the popup height to the screen height below that point, before
 * making the normal call.
 */
package cn.com.syrevan.electricityheadline.views;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose showAsDropDown really drops below the anchor on Android 7.0 and later. There
 * a full-height popup shown as a drop-down covers the whole screen, anchor included, so the
 * height is cut to the space left under the anchor before showing.
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // E.g. a 1920px display with the anchor ending at 300 gives 1620; a result of zero or
            // less keeps the current height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            if (height > 0) {
                setHeight(height);
            }
        }
        super.showAsDropDown(anchor);
    }
}
