/*
 * Shows a popup with two text buttons. A tap is mapped to a MoreAction and reported to the
 * listener, and the popup then closes. Closing always resets the host activity window alpha to
 * 1.0, through the dismiss listener. setActivityAlpha is public, so the code that shows the popup
 * can apply another alpha itself. The context passed in must be a FragmentActivity, because the
 * dismiss path casts it.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

public class CheckMorePopWindow extends PopupWindow implements View.OnClickListener {


    private OnMoreActionListener moreActionListener;
    private Context context;
    private TextView downButton;
    private TextView bindButton;

    /**
     * If the context is not a FragmentActivity, the cast in onDismiss throws ClassCastException
     * when the popup closes.
     */
    public CheckMorePopWindow(final Context context, OnMoreActionListener moreActionListener) {
        super(context);
        this.context = context;
        this.moreActionListener = moreActionListener;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(
                R.layout.check_more_popwindow, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable with a background drawable lets a tap outside the popup
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(this.context.getResources().getDrawable(R.color.transparent));
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setActivityAlpha((FragmentActivity) context, 1.0f);
            }
        });
        bindViews(view);
    }

    private void bindViews(View view) {
        downButton = view.findViewById(R.id.fragment_down);
        bindButton = view.findViewById(R.id.fragment_bind);
        this.downButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hind is the fallback for any view other than the two buttons.
        MoreAction action = MoreAction.Hind;
        switch (v.getId()) {
            case R.id.fragment_down:
                action = MoreAction.FileSort;
                break;

            case R.id.fragment_bind:
                action = MoreAction.Transfer;
                break;

        }
        if (moreActionListener != null) {
            moreActionListener.onMoreAction(action);
        }
        // Dismissal comes after the listener call, so the window alpha is restored only after the
        // action is handled.
        dismiss();

    }

    /**
     * The two buttons produce only FileSort and Transfer; Hind is the default in onClick.
     */
    public enum MoreAction {
        FileSort,
        Transfer,
        CreateFile,
        Hind
    }

    public void setActivityAlpha(FragmentActivity responseActivity, float alpha) {
        WindowManager.LayoutParams params = responseActivity.getWindow().getAttributes();
        params.alpha = alpha;
        // FLAG_DIM_BEHIND is added on every call, including the 1.0 reset on dismiss, and is never
        // cleared here.
        responseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        responseActivity.getWindow().setAttributes(params);
    }


    public interface OnMoreActionListener {
        void onMoreAction(MoreAction moreAction);
    }


}
