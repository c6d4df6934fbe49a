/*
 * Builds and shows a centred, title-less dialog from the dialog_prompt layout in one of two forms:
 * a message with one or two buttons, or a text field with a single confirm button. Every public
 * showPrompt overload and showInputDialog calls showPromptDialog and fills unused arguments with
 * null or 0, which the builders read as "hide this part" or "keep the layout's own styling". The
 * instance keeps the dialog, the input field and the input callback in fields. Each show
 * overwrites them, and dismiss clears the dialog reference.
 */
package cn.com.syrevan.environment.util.image;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.environment.MyApplication;
import cn.com.syrevan.environment.R;

/**
 * 提示对话框
 */
public class PromptDialog {
    /**
     * Holds the dialog built by the latest showPromptDialog call. dismiss sets it back to null
     * only when it was showing.
     */
    private Dialog dialog;
    /**
     * Holds the callback from the latest showInputDialog call. It is read when the confirm button
     * is tapped, not when the dialog is built.
     */
    private InputCallback callback;
    /**
     * Holds the edit field of the input form. The confirm handler reads its text and passes it to
     * the callback.
     */
    private EditText inputView;

    /**
     * Common path for every public entry point: it picks a builder by showInput, then configures
     * the dialog's window, fixes its width and shows it. isOutSideClosed alone decides whether a
     * tap outside the dialog cancels it.
     */
    private void showPromptDialog(Activity activity,
                                  boolean showInput,
                                  String title,
                                  String content,
                                  int contentTextSize,
                                  int contentTextColor,
                                  String leftText,
                                  int leftTextColor,
                                  String rightText,
                                  int rightTextColor,
                                  View.OnClickListener leftListener,
                                  View.OnClickListener rightListener,
                                  InputCallback callback,
                                  boolean isOutSideClosed) {
        dialog = new Dialog(activity, R.style.PromptDialog);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView;
        // The input form ignores content, text sizes, colours, the left button and both listeners.
        // Only title, rightText and callback reach it.
        if (showInput) {
            contentView = buildInputView(inflater, title, rightText, callback);
        } else {
            contentView = buildPromptView(inflater, title, content, contentTextSize, contentTextColor,
                    leftText, leftTextColor, rightText, rightTextColor, leftListener, rightListener);
        }
        // The no-title feature must be requested before setContentView; the platform rejects
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(isOutSideClosed);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 85% of the display width. For example, a 1080 px wide display gives
        // (int)(1080 * 0.85) = 918 px. The height keeps whatever the window attributes already
        // held.
        lp.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * 显示提示信息
     */
    public void showPrompt(Activity activity, String title, String content, String rightText,
                           View.OnClickListener rightListener) {
        // This is the only overload that supplies its own styling: 14 sp content text, black
        // content colour and a master_tone right button. The colours are resolved through the
        // application instance, so the activity's theme plays no part.
        this.showPromptDialog(activity, false, title, content, 14, ContextCompat.getColor
                        (MyApplication.getInstance(), R.color.black),
                null, 0, rightText, ContextCompat.getColor
                        (MyApplication.getInstance(), R.color.master_tone),
                null, rightListener, null, false);
    }

    /**
     * 显示提示窗口
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           String leftText,
                           String rightText,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        // Passing 0 for the size and the three colours leaves the layout's defaults in place,
        // because buildPromptView applies only nonzero values.
        this.showPromptDialog(activity, false, title, content,
                0, 0, leftText, 0, rightText, 0, leftListener, rightListener, null, false);
    }

    /**
     * There is no left listener here, so whenever leftText is non-null the left button gets the
     * built-in handler that simply closes the dialog.
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           String leftText,
                           String rightText,
                           View.OnClickListener rightListener) {
        this.showPromptDialog(activity, false, title, content,
                0, 0, leftText, 0, rightText, 0, null, rightListener, null, false);
    }

    /**
     * Same as the previous overload, except that isOutSideClosed is passed through to
     * setCanceledOnTouchOutside instead of false.
     */
    public void showPrompt(Activity activity, String title, String content, String leftText, String rightText,
                           View.OnClickListener rightListener, boolean isOutSideClosed) {
        this.showPromptDialog(activity, false, title, content,
                0, 0, leftText, 0, rightText, 0, null, rightListener, null, isOutSideClosed);
    }

    /**
     * A null title hides the title view and a null leftText hides the left button and its divider,
     * so only the content and the right button remain.
     */
    public void showPrompt(Activity activity,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener rightListener) {
        this.showPromptDialog(activity, false, null, content,
                contentTextSize, contentTextColor, null, 0, rightText, rightTextColor, null, rightListener, null, false);
    }

    /**
     * This overload has a title, but the left button and divider stay hidden because leftText is
     * passed as null.
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener rightListener) {
        this.showPromptDialog(activity, false, title, content,
                contentTextSize, contentTextColor, null, 0, rightText, rightTextColor, null, rightListener, null, false);
    }

    /**
     * Same single-button layout as the previous overload, with outside-tap cancelling left to the
     * caller.
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener rightListener, boolean isOutSideClosed) {
        this.showPromptDialog(activity, false, title, content,
                contentTextSize, contentTextColor, null, 0, rightText, rightTextColor, null, rightListener, null, isOutSideClosed);
    }

    /**
     * Full two-button form with explicit colours. A 0 colour still means the layout's default for
     * that text.
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String leftText,
                           int leftTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        this.showPromptDialog(activity, false, title, content, contentTextSize, contentTextColor,
                leftText, leftTextColor, rightText, rightTextColor, leftListener, rightListener, null, false);
    }

    /**
     * Same as the previous overload, plus the outside-tap cancel flag.
     */
    public void showPrompt(Activity activity,
                           String title,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String leftText,
                           int leftTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener,
                           boolean isOutSideClosed) {
        this.showPromptDialog(activity, false, title, content, contentTextSize, contentTextColor,
                leftText, leftTextColor, rightText, rightTextColor, leftListener, rightListener, null, isOutSideClosed);
    }

    /**
     * Two-button form without a title. The null title is treated as empty, so the title view is
     * hidden.
     */
    public void showPrompt(Activity activity,
                           String content,
                           int contentTextSize,
                           int contentTextColor,
                           String leftText,
                           int leftTextColor,
                           String rightText,
                           int rightTextColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        this.showPromptDialog(activity, false, null, content, contentTextSize, contentTextColor, leftText,
                leftTextColor, rightText, rightTextColor, leftListener, rightListener, null, false);
    }

    /**
     * 显示输入对话框
     */
    public void showInputDialog(Activity activity, String title, String rightText, InputCallback callback) {
        // Content, sizes, colours and the left button are all blank here because buildInputView
        // never reads them. The callback is stored on the instance for the confirm handler.
        this.showPromptDialog(activity, true, title, null,
                0, 0, null, 0, rightText, 0, null, null, callback, false);
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        // The dialog reference is cleared only when the dialog is showing. A dialog that was
        // hidden by other means stays referenced until the next show replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 提示文本
     */
    private View buildPromptView(LayoutInflater inflate,
                                 String title,
                                 String content,
                                 int contentTextSize,
                                 int contentTextColor,
                                 String leftText,
                                 int leftTextColor,
                                 String rightText,
                                 int rightTextColor,
                                 View.OnClickListener leftListener,
                                 View.OnClickListener rightListener) {
        // The same layout serves both forms. This form leaves etContent at its layout visibility
        // and only forces the content text view visible.
        View textEntryView = inflate.inflate(R.layout.dialog_prompt, null);
        TextView titleTV = (TextView) textEntryView.findViewById(R.id.tvTitle);
        TextView contentTV = (TextView) textEntryView.findViewById(R.id.tvContent);
        TextView leftOneBtn = (TextView) textEntryView.findViewById(R.id.tvLeft);
        TextView rightOneBtn = (TextView) textEntryView.findViewById(R.id.tvRight);
        contentTV.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and "" as no title, so either hides the title row.
        if (TextUtils.isEmpty(title)) {
            titleTV.setVisibility(View.GONE);
        } else {
            titleTV.setVisibility(View.VISIBLE);
            titleTV.setText(title);
        }
        // The content is parsed as HTML, so tags such as <br> or <font> in the string are rendered
        // and not shown literally.
        contentTV.setText(Html.fromHtml(content));
        // contentTextSize is applied through setTextSize(float), so the number is in scaled sp
        // units. Zero keeps the layout's size.
        if (contentTextSize != 0) {
            contentTV.setTextSize(contentTextSize);
        }
        if (contentTextColor != 0) {
            contentTV.setTextColor(contentTextColor);
        }
        // Only null hides the left button. Unlike the title check, an empty string still shows an
        // empty button together with the divider.
        if (leftText != null) {
            leftOneBtn.setText(leftText);
            leftOneBtn.setVisibility(View.VISIBLE);
            textEntryView.findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            if (leftListener != null) {
                leftOneBtn.setOnClickListener(leftListener);
            } else {
                // The fallback handler closes the dialog directly, not through dismiss(). The
                // dialog field therefore keeps pointing at the closed dialog.
                leftOneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            if (leftTextColor != 0) {
                leftOneBtn.setTextColor(leftTextColor);
            }
        } else {
            leftOneBtn.setVisibility(View.GONE);
            textEntryView.findViewById(R.id.vLine).setVisibility(View.GONE);
        }
        rightOneBtn.setText(rightText);
        if (rightTextColor != 0) {
            rightOneBtn.setTextColor(rightTextColor);
        }
        // The right button gets no fallback. A null listener makes it do nothing, so the caller's
        // listener must close the dialog itself, for example through dismiss().
        rightOneBtn.setOnClickListener(rightListener);
        return textEntryView;
    }

    /**
     * 创建输入框布局
     */
    private View buildInputView(LayoutInflater inflate, String title, String rightText,
                                InputCallback callback) {
        // This overwrites any callback left by an earlier input dialog. The click handler reads
        // this field, not the argument.
        this.callback = callback;
        View textEntryView = inflate.inflate(R.layout.dialog_prompt, null);
        TextView titleTV = (TextView) textEntryView.findViewById(R.id.tvTitle);
        inputView = (EditText) textEntryView.findViewById(R.id.etContent);
        TextView leftOneBtn = (TextView) textEntryView.findViewById(R.id.tvLeft);
        TextView rightOneBtn = (TextView) textEntryView.findViewById(R.id.tvRight);
        // The divider is hidden together with the left button, leaving one full-width confirm
        // button.
        textEntryView.findViewById(R.id.vLine).setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        // The title is set directly and never hidden, so a null or empty title leaves an empty
        // title row, unlike the prompt form.
        titleTV.setText(title);
        leftOneBtn.setVisibility(View.GONE);
        rightOneBtn.setText(rightText);
        rightOneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is looked up at click time, so a later showInputDialog on the same
                // instance redirects earlier dialogs' confirm taps too.
                if (PromptDialog.this.callback != null) {
                    PromptDialog.this.callback.onInput(inputView.getText().toString());
                }
                // The callback runs before dismiss, so it can still read the field's text while
                // the dialog is showing.
                dismiss();
            }
        });
        return textEntryView;
    }

    /**
     * 输入回调
     */
    public interface InputCallback {
        /**
         * Receives the field's raw text, which may be empty and is not trimmed.
         */
        void onInput(String input);
    }
}
