/*
 * The constructor fixes the width to 80% of the screen width and the height to wrap content, makes
 * the popup focusable and gives it a transparent background drawable. Showing it through
 * showAtLocation drops the host activity's window alpha to 0.5. The dismiss listener set in the
 * constructor puts the alpha back to 1. Other show methods are not overridden and do not dim.
 */
package cn.com.syrevan.electricityheadline.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Centred popup that introduces a company's recruiter or manager (CompanyMainPageFragment). The
 * caller sets the content view; while it shows, the screen behind is dimmed.
 */
public class IntroPopupWindow extends PopupWindow {

    private final Context context;

    public IntroPopupWindow(Context context) {
        super(context);
        this.context = context;
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override
    public void showAtLocation(android.view.View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    /**
     * Does nothing unless the context is an Activity, since only then is there a window whose
     * alpha can change.
     */
    private void setBackgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
