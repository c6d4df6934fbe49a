/*
 * Shows a small menu anchored to a view, with change and delete entries; the chosen entry passes
 * the data given at construction to a callback, and the menu then closes. show builds a new
 * PopupWindow on each call, with its height scaled from the screen height, and places it left of
 * the anchor. isShowing and dismiss act on the most recent window and do nothing if show was never
 * called. The context must be an Activity, because show casts it.
 */
package cn.com.syrevan.electricityheadline.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;

/**
 * 编辑/删除PopupWindow
 */
public class CvEditPopupWindow<T> implements View.OnClickListener {
    private Context context;
    private PopupWindow popupWindow;
    private OnClickCallback callback;
    private T data;

    /**
     * The data is fixed for the life of this object and is passed unchanged to either callback
     * method.
     */
    public CvEditPopupWindow(Context context, T data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 显示弹窗
     */
    public void show(View v) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rc_pop_edit_delete, null);
        TextView tvChange = (TextView) contentView.findViewById(R.id.tvChange);
        TextView tvDelete = (TextView) contentView.findViewById(R.id.tvDelete);
        tvChange.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        // The height scales with the screen; for example, a 1920-pixel screen gives 1920 * 60 /
        // 1280 = 90 pixels.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                StatusBarUtils.getScreenHeight((Activity) context) * 60 / 1280, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Measuring with 0 for both specs means UNSPECIFIED, which yields the content's natural
        // width for the offset below.
        contentView.measure(0, 0);
        // The negative x offset moves the window left by its full width plus 10 pixels; on a
        // 1920-pixel screen the y offset is -75, which lifts it above the anchor's bottom.
        int width = -contentView.getMeasuredWidth() - 10;
        int height = -(StatusBarUtils.getScreenHeight((Activity) context) * 50) / 1280;
        popupWindow.showAsDropDown(v, width, height);
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * The window closes after any tap, even when no callback is set.
     */
    @Override
    public void onClick(View v) {
        if (callback != null) {
            switch (v.getId()) {
                case R.id.tvChange:
                    callback.onClickChangeBtn(data);
                    break;
                case R.id.tvDelete:
                    callback.onClickDeleteBtn(data);
                    break;
            }
        }
        this.dismiss();
    }

    public void setClickCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 弹窗相应点击回调
     */
    public interface OnClickCallback<T> {
        void onClickChangeBtn(T data);

        void onClickDeleteBtn(T data);
    }

    interface DismissListener {
        void onDismiss();
    }
}
