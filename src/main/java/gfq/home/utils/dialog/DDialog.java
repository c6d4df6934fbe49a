/*
 * Builds a dialog from one inflated layout with a title, a text or custom content area, and up to
 * two buttons. The setters fill the views and return the dialog for chaining. create then hides
 * every text view left empty, applies the outside-touch setting, sets the content view and shows
 * the dialog, so all setters must run before create. Button clicks go to listeners that receive
 * the dialog, and a click never dismisses the dialog by itself.
 */
package gfq.home.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.environment.R;

import gfq.home.utils.DensityUtils;

/**
 * Function:通用对话框
 */
public class DDialog extends Dialog
{

    private View rootView;
    private LinearLayout rootLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView confirmButton;
    private FrameLayout customContainer;
    private View dividerView;
    /**
     * Read by create for outside touches and by onKeyDown for key presses, and true by default.
     */
    private boolean cancelOnTouchOutside = true;

    private Context context;

    /**
     * Public, so callers may also assign listeners directly instead of through the setters.
     */
    public OnLeftClickListener leftClickListener;

    public OnRightClickListener rightClickListener;

    /**
     * The views are inflated here, so the setters work right after construction.
     */
    public DDialog(@NonNull Context context)
    {
        super(context, R.style.bjx_dialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context)
    {

        rootView = View.inflate(context, R.layout.dialog_gfq_view, null);
        rootLayout = (LinearLayout)rootView.findViewById(R.id.llDialogRoot);
        titleView = (TextView)rootView.findViewById(R.id.tv_dialog_title);
        contentView = (TextView)rootView.findViewById(R.id.tv_dialog_context);
        cancelButton = (TextView)rootView.findViewById(R.id.tv_dialog_cancel);
        confirmButton = (TextView)rootView.findViewById(R.id.tv_dialog_confirm);
        customContainer = (FrameLayout)rootView.findViewById(R.id.base_fl);
        dividerView = rootView.findViewById(R.id.view_dialog_line);

        // Each button only forwards the click to its listener, so with no listener set a click
        // does nothing.
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (leftClickListener != null)
                {
                    leftClickListener.onClick(DDialog.this);
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (rightClickListener != null)
                {
                    rightClickListener.onClick(DDialog.this);
                }
            }
        });

    }

    /** 构建Dialog */
    @Override
    public void create()
    {
        if (rootView != null)
        {
            // Visibility is judged from the text present at this moment, so text set after create
            // does not bring a hidden view back.
            if (TextUtils.isEmpty(titleView.getText()))
            {
                titleView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(contentView.getText()))
            {
                contentView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(cancelButton.getText()))
            {
                cancelButton.setVisibility(View.GONE);
                // The single divider hides when either button is empty, so it shows only when both
                // buttons have text.
                dividerView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(confirmButton.getText()))
            {
                confirmButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
            setCanceledOnTouchOutside(cancelOnTouchOutside);
            setContentView(rootView);
            // Unlike the base create, this also shows the dialog.
            show();
        }
    }

    /** 点击外部是否可被取消 */
    public DDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside)
    {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public DDialog setTitle(String title)
    {
        titleView.setText(title);
        return this;
    }

    public DDialog setTitleWithColor(String title, int colorRes)
    {
        titleView.setText(title);
        // colorRes is a color resource id that is resolved through the stored context, not a raw
        // color value.
        titleView.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public DDialog setContent(String value)
    {
        // Choosing text content hides the custom container, and setCustomContent does the reverse,
        // so whichever call comes last wins.
        contentView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        contentView.setText(value);
        return this;
    }

    public DDialog setContentText(CharSequence value)
    {
        contentView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        contentView.setText(value);
        return this;
    }

    public DDialog setCustomContent(View view)
    {
        contentView.setVisibility(View.GONE);
        customContainer.setVisibility(View.VISIBLE);
        // Views are appended, so repeated calls stack several views in the container.
        customContainer.addView(view);
        return this;
    }

    public DDialog setContentWithColor(String value, int colorRes)
    {
        contentView.setVisibility(View.VISIBLE);
        customContainer.setVisibility(View.GONE);
        contentView.setText(value);
        contentView.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public DDialog setLeftButtonText(String text)
    {
        cancelButton.setText(text);
        return this;
    }

    public DDialog setLeftButtonTextWithColor(String text, int colorRes)
    {
        cancelButton.setText(text);
        cancelButton.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public DDialog setRightButtonText(String text)
    {
        confirmButton.setText(text);
        return this;
    }

    public DDialog setRightButtonTextWithColor(String text, int colorRes)
    {
        confirmButton.setText(text);
        confirmButton.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    public DDialog setOnLeftClickListener(OnLeftClickListener listener)
    {
        this.leftClickListener = listener;
        return this;
    }

    public DDialog setOnRightClickListener(OnRightClickListener listener)
    {
        this.rightClickListener = listener;
        return this;
    }

    public DDialog setBackgroundRes(int resId)
    {
        rootLayout.setBackground(context.getResources().getDrawable(resId));
        return this;
    }

    /**
     * The cast needs the container to sit in a LinearLayout. A height of 0 means wrap content, and
     * any other value is taken as dp and converted with DensityUtils.dp2px; for example, 120
     * becomes 120 dp in pixels.
     */
    public DDialog setCustomContentHeight(int height)
    {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)customContainer.getLayoutParams();
        if (height == 0)
        {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else
        {
            layoutParams.height = DensityUtils.dp2px(context, height);
        }
        customContainer.setLayoutParams(layoutParams);
        return this;
    }

    /**
     * Same height rule as setCustomContentHeight, applied to the text content view.
     */
    public DDialog setContentHeight(int height)
    {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)contentView.getLayoutParams();
        if (height == 0)
        {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else
        {
            layoutParams.height = DensityUtils.dp2px(context, height);
        }
        contentView.setLayoutParams(layoutParams);
        return this;
    }

    public TextView getLeftButton()
    {
        // Falls back to a new, detached TextView so callers never get null, but changes made to
        // that view reach no visible button.
        return cancelButton == null ? new TextView(context) : cancelButton;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event)
    {
        // When keyCode matches the event's own code, the flag is returned and the base handling is
        // skipped. Such a key then counts as handled only while the flag is true.
        return keyCode == event.getKeyCode() ? cancelOnTouchOutside : super.onKeyDown(keyCode, event);
    }

    /** 左键点击事件 */
    public interface OnLeftClickListener
    {
        void onClick(DDialog dialog);
    }

    /** 右键点击事件 */
    public interface OnRightClickListener
    {
        void onClick(DDialog dialog);
    }

}
