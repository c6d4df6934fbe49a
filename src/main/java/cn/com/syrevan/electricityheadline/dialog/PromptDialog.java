/*
 * Builds and shows centred, titleless custom dialogs from one layout, sized to 85% of the screen
 * width. A dialog takes one of two forms: a message with one or two buttons, or a text field with
 * a single confirm button that hands the typed text to an OnPromptClickListener. Every public show
 * method funnels into promptDialog and fills unused options with null, 0 or false; a 0 size or
 * colour keeps the layout's own styling. Each call replaces the dialog field, so dismissDialog
 * only closes the most recently shown dialog.
 */
package cn.com.syrevan.electricityheadline.dialog;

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

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

public class PromptDialog {

    /**
     * Replaced on each show, and set to null by dismissDialog once it closes a showing dialog.
     */
    private Dialog dialog;
    /**
     * Set together with etContent by promptEditView and read only by the edit prompt's confirm
     * click, so they always belong to the latest edit prompt.
     */
    private OnPromptClickListener onPromptClickListener;
    private EditText etContent;

    public interface OnPromptClickListener {
        void onPromptClick(String text);
    }

    /**
     * isEdit picks the edit form, which uses only title, rightBtn and listener; the message form
     * uses the remaining options and ignores listener. canCancle controls only whether touching
     * outside the dialog closes it.
     */
    private void promptDialog(Activity ac,
                              boolean isEdit,
                              String title,
                              String content,
                              int contentSize,
                              int contentColor,
                              String leftBtn,
                              int leftBtnColor,
                              String rightBtn,
                              int rightBtnColor,
                              View.OnClickListener leftListener,
                              View.OnClickListener rightListener,
                              OnPromptClickListener listener,
                              boolean canCancle) {
        dialog = new Dialog(ac, R.style.PromptDialog);
        // get layout inflater
        LayoutInflater li = (LayoutInflater) ac.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // inset our custom layout into the dialog
        View dialogView;
        if (isEdit) {
            dialogView = promptEditView(li, title, rightBtn, listener);
        } else {
            dialogView = promptView(li, title, content, contentSize, contentColor,
                    leftBtn, leftBtnColor, rightBtn, rightBtnColor, leftListener, rightListener);
        }
        // Must run before setContentView, because window features can no longer be requested once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(canCancle);

        //Grab the window of the dialog, and change the width
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager windowManager = ac.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The width is 85% of the display width truncated to int, e.g. a 1080 px wide display
        // gives 918 px; the height keeps the window's default.
        params.width = (int) (display.getWidth() * 0.85);
        dialogWindow.setAttributes(params);

        // Shown right away; afterwards the dialog can only be reached through dismissDialog.
        dialog.show();
    }

    /**
     * Single-button notice with fixed 14 sp black content and the button tinted nav_color_s; there
     * is no left button, so the divider is hidden.
     */
    public void showSimplyPrompt(Activity act, String title, String content, String btn, View.OnClickListener listener) {
        promptDialog(act,
                false,
                title,
                content,
                14,
                ContextCompat.getColor(App.getContext(), R.color.black),
                null,
                0,
                btn,
                ContextCompat.getColor(App.getContext(), R.color.nav_color_s),
                null,
                listener,
                null,
                false);
    }

    /**
     * Two buttons with layout-default styling; a null leftListener makes the left button just
     * dismiss the dialog.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           String leftBtn,
                           String rightBtn,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                title,
                content,
                0,
                0,
                leftBtn,
                0,
                rightBtn,
                0,
                leftListener,
                rightListener,
                null,
                false);
    }

    /**
     * Like the overload above, except the left button always just dismisses the dialog.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           String leftBtn,
                           String rightBtn,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                title,
                content,
                0,
                0,
                leftBtn,
                0,
                rightBtn,
                0,
                null,
                rightListener,
                null,
                false);
    }


    /**
     * Same as the previous overload, with outside-touch cancelling chosen by the caller.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           String leftBtn,
                           String rightBtn,
                           View.OnClickListener rightListener,
                           boolean canCancle) {
        promptDialog(ac,
                false,
                title,
                content,
                0,
                0,
                leftBtn,
                0,
                rightBtn,
                0,
                null,
                rightListener,
                null,
                canCancle);
    }

    /**
     * No title, so the title view is hidden; a null or empty title hides it in every message
     * prompt.
     */
    public void showPrompt(Activity ac,
                           String content,
                           int contentSize,
                           int contentColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                null,
                content,
                contentSize,
                contentColor,
                null,
                0,
                rightBtn,
                rightBtnColor,
                null,
                rightListener,
                null,
                false);
    }

    /**
     * Titled single-button prompt with a custom content size, content colour and button colour.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           int contentSize,
                           int contentColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                title,
                content,
                contentSize,
                contentColor,
                null,
                0,
                rightBtn,
                rightBtnColor,
                null,
                rightListener,
                null,
                false);
    }

    /**
     * As above, with outside-touch cancelling chosen by the caller.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           int contentSize,
                           int contentColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener rightListener,
                           boolean canCancle) {
        promptDialog(ac,
                false,
                title,
                content,
                contentSize,
                contentColor,
                null,
                0,
                rightBtn,
                rightBtnColor,
                null,
                rightListener,
                null,
                canCancle);
    }

    /**
     * Fully styled two-button prompt; pass 0 for any size or colour to keep the layout default.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           int contentSize,
                           int contentColor,
                           String leftBtn,
                           int leftBtnColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                title,
                content,
                contentSize,
                contentColor,
                leftBtn,
                leftBtnColor,
                rightBtn,
                rightBtnColor,
                leftListener,
                rightListener,
                null,
                false);
    }

    /**
     * As above, with outside-touch cancelling chosen by the caller.
     */
    public void showPrompt(Activity ac,
                           String title,
                           String content,
                           int contentSize,
                           int contentColor,
                           String leftBtn,
                           int leftBtnColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener,
                           boolean canCancle) {
        promptDialog(ac,
                false,
                title,
                content,
                contentSize,
                contentColor,
                leftBtn,
                leftBtnColor,
                rightBtn,
                rightBtnColor,
                leftListener,
                rightListener,
                null,
                canCancle);
    }

    /**
     * Untitled variant of the fully styled two-button prompt.
     */
    public void showPrompt(Activity ac,
                           String content,
                           int contentSize,
                           int contentColor,
                           String leftBtn,
                           int leftBtnColor,
                           String rightBtn,
                           int rightBtnColor,
                           View.OnClickListener leftListener,
                           View.OnClickListener rightListener) {
        promptDialog(ac,
                false,
                null,
                content,
                contentSize,
                contentColor,
                leftBtn,
                leftBtnColor,
                rightBtn,
                rightBtnColor,
                leftListener,
                rightListener,
                null,
                false);
    }

    /**
     * Edit prompt: only strBtn is shown, and clicking it passes the field's text to the listener
     * and then closes the dialog.
     */
    public void showPromptEdit(Activity ac,
                               String title,
                               String strBtn,
                               OnPromptClickListener listener) {
        promptDialog(ac,
                true,
                title,
                null,
                0,
                0,
                null,
                0,
                strBtn,
                0,
                null,
                null,
                listener,
                false);
    }

    /**
     * Does nothing when no dialog was shown or it is already hidden, and in that case the field is
     * kept.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Inflates dialog_prompt for the message form and wires up its title, content and buttons; the
     * edit field keeps its layout state.
     */
    private View promptView(LayoutInflater li,
                            String title,
                            String content,
                            int contentSize,
                            int contentColor,
                            String leftBtn,
                            int leftBtnColor,
                            String rightBtn,
                            int rightBtnColor,
                            View.OnClickListener leftListener,
                            View.OnClickListener rightListener) {
        View dialogView = li.inflate(R.layout.dialog_prompt, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.tvRight);
        tvContent.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }

        // Content is parsed as HTML, so tags in it are rendered rather than shown as text.
        tvContent.setText(Html.fromHtml(content));
        // Zero means unset here, so a size or colour value of 0 can never be applied through this
        // path.
        if (contentSize != 0) {
            tvContent.setTextSize(contentSize);
        }
        if (contentColor != 0) {
            tvContent.setTextColor(contentColor);
        }
        // A null left label hides both the left button and the vLine divider, leaving the right
        // button on its own; an empty but non-null label still shows the button.
        if (leftBtn != null) {
            tvLeft.setText(leftBtn);
            tvLeft.setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            // Without a caller listener, the left button simply dismisses the dialog.
            if (leftListener != null)
                tvLeft.setOnClickListener(leftListener);
            else
                tvLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            if (leftBtnColor != 0) {
                tvLeft.setTextColor(leftBtnColor);
            }
        } else {
            tvLeft.setVisibility(View.GONE);
            dialogView.findViewById(R.id.vLine).setVisibility(View.GONE);
        }
        // The right button is always shown and gets the listener as given; nothing here dismisses
        // the dialog, so a caller that wants it closed must call dismissDialog itself.
        tvRight.setText(rightBtn);
        if (rightBtnColor != 0) {
            tvRight.setTextColor(rightBtnColor);
        }
        tvRight.setOnClickListener(rightListener);
        return dialogView;
    }

    /**
     * Builds the edit form from the same layout: it hides the left button and divider and shows
     * etContent.
     */
    private View promptEditView(LayoutInflater li,
                                String title,
                                String rightBtn,
                                OnPromptClickListener listener) {
        // Kept in a field rather than captured, so the click reads whatever listener the latest
        // edit prompt stored.
        onPromptClickListener = listener;
        View dialogView = li.inflate(R.layout.dialog_prompt, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        etContent = (EditText) dialogView.findViewById(R.id.etContent);
        TextView tvLeft = (TextView) dialogView.findViewById(R.id.tvLeft);
        TextView tvRight = (TextView) dialogView.findViewById(R.id.tvRight);
        dialogView.findViewById(R.id.vLine).setVisibility(View.GONE);
        etContent.setVisibility(View.VISIBLE);

        // The title view keeps its layout visibility here; an empty title is not hidden as it is
        // in promptView.
        tvTitle.setText(title);
        tvLeft.setVisibility(View.GONE);
        tvRight.setText(rightBtn);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, e.g. typing "abc" and tapping gives
                // onPromptClick("abc"); with no listener the click goes straight to closing.
                if (onPromptClickListener != null) {
                    onPromptClickListener.onPromptClick(etContent.getText().toString());
                }
                // Closes and clears the dialog after every confirm click, whether or not a
                // listener was set.
                dismissDialog();
            }
        });
        return dialogView;
    }
}
