/*
 * Shows a confirmation message and forwards the button press. The message text is resolved from
 * its resource id once, in the constructor. The views exist only after onCreate inflates the
 * layout and initViews makes this dialog the click listener of both buttons. onClick then maps the
 * clicked button's view id to a label string id and hands both to the listener.
 */
package cn.com.syrevan.electricityheadline.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

/**
 * A yes/no dialog with one message, e.g. "clear the cache?". The pressed button is reported to the
 * listener as the string id of its label.
 */
public class DelNewsDialog extends AppCompatDialog implements View.OnClickListener{

    /**
     * Used to inflate the layout; the dialog's own getContext is not used for that here.
     */
    private Context context;
    private String message;
    private DelNewsDialogListener listener;

    public DelNewsDialog(Context context, int resId, DelNewsDialogListener listener) {
        super(context);
        this.context = context;
        // Resolved eagerly, so an invalid resource id fails when the dialog is constructed rather
        // than when it is shown.
        this.message = context.getResources().getString(resId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the layout root's own layout parameters are not applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_dialog_del_news, null);
        setContentView(contentView);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_del_news_title);
        Button btn_cancel = (Button) contentView.findViewById(R.id.btn_del_news_cancel);
        Button btn_commit = (Button) contentView.findViewById(R.id.btn_del_news_commit);
        btn_cancel.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        //设置内容
        tv_title.setText(message);

    }

    @Override
    public void onClick(View view) {
        // The dialog does not dismiss itself; the listener receives the button and decides. The
        // listener must be non-null.
        int id = view.getId();
        // A click from any other view id matches no case and reports nothing.
        switch (id) {
            case R.id.btn_del_news_cancel:
                // The action is reported as a string resource id, so callers compare it against
                // R.string.cancel or R.string.ensure.
                listener.onDialogClick(view, R.string.cancel);
                break;
            case R.id.btn_del_news_commit:
                listener.onDialogClick(view, R.string.ensure);
                break;
        }
    }

    /**
     * Callers tell the buttons apart by the second argument; the first argument is the clicked
     * button itself, not the dialog's content.
     */
    public static interface DelNewsDialogListener{
        /**
         * @param view      被点击的按钮
         * @param actionRes 用户操作（返回资源ID R.string.cancel | R.string.ensure） 由资源定义
         */
        public void onDialogClick(View view, int actionRes);
    }
}
