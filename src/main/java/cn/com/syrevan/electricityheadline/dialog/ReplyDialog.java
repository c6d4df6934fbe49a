/*
 * A dialog fragment anchored to the bottom of the screen, with one text box and a send button,
 * that keeps the keyboard up while it is shown. newInstance stores the hint and draft in the
 * arguments. onCreateView reads them back into the box and wires the send button, and onStart
 * places the window and focuses the box. Sending records the box's raw text in sentText before
 * calling SendCallback with the trimmed text. onDismiss compares the box with sentText, so closing
 * right after a send reports an empty draft, while an edit made after the send is reported as the
 * draft. Both callbacks are plain fields set after newInstance and are not kept in the arguments.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

/**
 * The input box for writing a comment or a reply, shown at the bottom of the screen with the
 * keyboard up. The send button hands the text to the SendCallback, which decides whether to
 * dismiss the dialog; on dismissal the DismissCallback gets the text left in the box as the
 * draft, or "" when the dialog closes after the text was sent.
 */
public class ReplyDialog extends DialogFragment {

    private static final String ARG_HINT = "hint";
    private static final String ARG_DRAFT = "draft";

    public interface SendCallback {
        /** The send button was tapped with this text (possibly empty). */
        void onReplySent(String text);
    }

    public interface DismissCallback {
        /** The dialog closed with this unsent text in the box ("" when none). */
        void onReplyDraftChanged(String draft);
    }

    /**
     * Either callback may stay null; the send button and onDismiss then report nothing.
     */
    private SendCallback callback;
    private DismissCallback dismissCallback;
    private EditText inputView;
    /** The text last handed to the SendCallback; a dismissal with this text keeps no draft. */
    private String sentText;

    /**
     * An empty hint keeps the default "write a comment" hint; the draft is put in the box.
     */
    public static ReplyDialog newInstance(String hint, String draft) {
        ReplyDialog dialog = new ReplyDialog();
        Bundle args = new Bundle();
        // A null or empty hint falls back in onCreateView to the default string, and a null or
        // empty draft leaves the box empty.
        args.putString(ARG_HINT, hint);
        args.putString(ARG_DRAFT, draft);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(SendCallback callback) {
        this.callback = callback;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // There is no title bar, and a tap outside dismisses the dialog, which runs onDismiss and
        // so the DismissCallback with the current text.
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reply, container, false);
        inputView = (EditText) view.findViewById(R.id.etReply);
        TextView sendView = (TextView) view.findViewById(R.id.tvReplySend);
        Bundle args = getArguments();
        // Missing arguments read as a null hint and draft, which the two checks below treat like
        // empty ones.
        String hint = args == null ? null : args.getString(ARG_HINT);
        String draft = args == null ? null : args.getString(ARG_DRAFT);
        inputView.setHint(TextUtils.isEmpty(hint) ? getString(R.string.write_comment_3dot) : hint);
        if (!TextUtils.isEmpty(draft)) {
            inputView.setText(draft);
            // The cursor goes after the draft, e.g. a 5-character draft gets selection 5, so
            // typing continues at its end.
            inputView.setSelection(draft.length());
        }
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets trimmed text, e.g. "  hi " arrives as "hi", while sentText
                // keeps the raw "  hi " so onDismiss can compare it with the untouched box.
                String text = inputView.getText().toString().trim();
                sentText = inputView.getText().toString();
                // The dialog stays open here; only the callback may dismiss it.
                if (callback != null) {
                    callback.onReplySent(text);
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is used without a dialog, and then only the focus
        // step runs.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The keyboard is shown whenever the window gets focus, and the window resizes above
            // it, so the bottom-anchored box stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (inputView != null) {
            // Focusing the box gives the always-visible keyboard its target.
            inputView.requestFocus();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // inputView is null when the view was never created, and then no draft is reported.
        if (dismissCallback != null && inputView != null) {
            String text = inputView.getText().toString();
            // Text equal to what was last sent counts as sent, so the draft is cleared; e.g.
            // sending "abc" and closing reports "", while editing it to "abcd" first reports
            // "abcd".
            dismissCallback.onReplyDraftChanged(text.equals(sentText) ? "" : text);
        }
    }
}
