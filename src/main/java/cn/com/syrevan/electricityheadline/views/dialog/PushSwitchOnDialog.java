/*
 * Inflates its layout in onCreate, keeps the root view and registers itself on the two buttons.
 * onClick maps the clicked view id to a label string id and passes it, with the kept root view, to
 * the listener.
 */
package cn.com.syrevan.electricityheadline.views.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.syrevan.electricityheadline.R;

/**
 * Asks the user to switch push on. The pressed button is reported to the listener as the string id
 * of its label: R.string.switch_on ("立即开启") or R.string.vanish ("3天不显示"). The dialog does not
 * dismiss itself.
 */
public class PushSwitchOnDialog extends AppCompatDialog implements View.OnClickListener {

    private final PushDialogListener listener;
    /**
     * Set in onCreate. Clicks can only arrive after that, so it is never null when reported.
     */
    private View contentView;

    public PushSwitchOnDialog(Context context, PushDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_push_switch_on, null);
        setContentView(contentView);
        contentView.findViewById(R.id.btn_push_switch_on).setOnClickListener(this);
        contentView.findViewById(R.id.btn_push_vanish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null listener makes both buttons inert instead of failing.
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_push_switch_on) {
            // The root view is passed rather than v, so a listener that needs the button must find
            // it in the root by id.
            listener.onDialogButtonClick(contentView, R.string.switch_on);
        } else if (v.getId() == R.id.btn_push_vanish) {
            listener.onDialogButtonClick(contentView, R.string.vanish);
        }
    }

    public interface PushDialogListener {
        /**
         * @param contentView the dialog's content view
         * @param text        string id of the pressed button's label
         */
        void onDialogButtonClick(View contentView, int text);
    }
}
