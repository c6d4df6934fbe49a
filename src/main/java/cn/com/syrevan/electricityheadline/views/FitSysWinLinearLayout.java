/*
 * Overrides only fitSystemWindows. It zeroes three of the insets before the stock handling, so the
 * layout pads for the bottom inset alone.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout for screens drawn under a translucent status bar: of the system window insets it
 * applies only the bottom one (the soft keyboard), since the screen pads its header for the
 * status bar itself. Its size change is what KeyboardWatcher observes.
 */
public class FitSysWinLinearLayout extends LinearLayout {

    public FitSysWinLinearLayout(Context context) {
        super(context);
    }

    public FitSysWinLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        insets.left = 0;
        insets.top = 0;
        insets.right = 0;
        // The insets are changed in place before this call, so the superclass sees only a non-zero
        // bottom, for example the keyboard's height.
        return super.fitSystemWindows(insets);
    }
}
