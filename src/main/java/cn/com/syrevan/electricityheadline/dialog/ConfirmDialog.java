/*
 * Builds every prompt from plain views: createPanel makes a white rounded vertical panel, addTitle
 * and a message or input view stack into it, addButtons appends a rule and a row of one or two
 * equal-width buttons, and showPanel wraps the panel in a fresh Dialog. Every public form except
 * the input form goes through build. The only shared state is the dialog field, which showPanel
 * dismisses and replaces, so one instance shows at most one prompt at a time.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's centered prompt: an optional title, a message (HTML when it holds tags) and one or
 * two buttons, or a text field with one button. Built in code. Each show call replaces the dialog
 * held here. A button given a listener only runs it (the caller dismisses); a left button without
 * a listener just dismisses; the confirm button of the forms with a single listener runs it and
 * then dismisses. The boolean of some forms sets closing on a touch outside (off otherwise).
 */
public class ConfirmDialog {

    /**
     * Used for the title, and for the message whenever messageColor is 0.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    /**
     * Button text color whenever a button color of 0 is passed, which every form without a color
     * argument does.
     */
    private static final int DEFAULT_BUTTON_COLOR = 0xFF2E7CF6;

    /**
     * Receives the text of the input form when its button is tapped.
     */
    public interface ConfirmListener {
        void onConfirm(String content);
    }

    /**
     * The last dialog shown; null before the first show, so isShowing and dismiss check for null
     * before using it.
     */
    private Dialog dialog;

    /**
     * Title, message and one button.
     */
    public void show(Context context, String title, String message, String buttonText,
                     View.OnClickListener listener) {
        // The listener goes straight to the only button with no dismiss added, so the caller must
        // close the dialog itself.
        build(context, title, message, 0, 0, null, 0, buttonText, 0, null, listener, false);
    }

    /**
     * Title, message and two buttons; the left one only dismisses, the right one runs the listener
     * and dismisses.
     */
    public void show(Context context, String title, String message, String leftText,
                     String rightText, View.OnClickListener rightListener) {
        // Delegates with closing on an outside touch turned off.
        show(context, title, message, leftText, rightText, rightListener, false);
    }

    public void show(Context context, String title, String message, String leftText,
                     String rightText, final View.OnClickListener rightListener,
                     boolean cancelOnTouchOutside) {
        // The right listener is wrapped so the dialog closes after it runs, and a null
        // rightListener still closes it; the left listener is null, so the left button falls back
        // to a plain dismiss.
        build(context, title, message, 0, 0, leftText, 0, rightText, 0, null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                        dismiss();
                    }
                }, cancelOnTouchOutside);
    }

    /**
     * Title, message and two buttons, each running its own listener.
     */
    public void show(Context context, String title, String message, String leftText,
                     String rightText, View.OnClickListener leftListener,
                     View.OnClickListener rightListener) {
        // Neither listener is wrapped: a null leftListener makes the left button only dismiss,
        // while the right button never dismisses by itself.
        build(context, title, message, 0, 0, leftText, 0, rightText, 0, leftListener,
                rightListener, false);
    }

    /**
     * No title; message with text size (sp) and color; two colored buttons.
     */
    public void show(Context context, String message, int messageSize, int messageColor,
                     String leftText, int leftColor, String rightText, int rightColor,
                     View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // A null title makes addTitle add nothing, so the message becomes the top view.
        build(context, null, message, messageSize, messageColor, leftText, leftColor, rightText,
                rightColor, leftListener, rightListener, false);
    }

    /**
     * Title; styled message; one colored button.
     */
    public void show(Context context, String title, String message, int messageSize,
                     int messageColor, String buttonText, int buttonColor,
                     View.OnClickListener listener) {
        // Delegates with outside touch not closing the dialog.
        show(context, title, message, messageSize, messageColor, buttonText, buttonColor, listener,
                false);
    }

    public void show(Context context, String title, String message, int messageSize,
                     int messageColor, String buttonText, int buttonColor,
                     View.OnClickListener listener, boolean cancelOnTouchOutside) {
        // Left text is null, so addButtons builds a single full-width button.
        build(context, title, message, messageSize, messageColor, null, 0, buttonText, buttonColor,
                null, listener, cancelOnTouchOutside);
    }

    /**
     * Title; styled message; two colored buttons.
     */
    public void show(Context context, String title, String message, int messageSize,
                     int messageColor, String leftText, int leftColor, String rightText,
                     int rightColor, View.OnClickListener leftListener,
                     View.OnClickListener rightListener) {
        // Delegates with outside touch not closing the dialog.
        show(context, title, message, messageSize, messageColor, leftText, leftColor, rightText,
                rightColor, leftListener, rightListener, false);
    }

    public void show(Context context, String title, String message, int messageSize,
                     int messageColor, String leftText, int leftColor, String rightText,
                     int rightColor, View.OnClickListener leftListener,
                     View.OnClickListener rightListener, boolean cancelOnTouchOutside) {
        build(context, title, message, messageSize, messageColor, leftText, leftColor, rightText,
                rightColor, leftListener, rightListener, cancelOnTouchOutside);
    }

    /**
     * No title; styled message; one colored button.
     */
    public void showTip(Context context, String message, int messageSize, int messageColor,
                        String buttonText, int buttonColor, View.OnClickListener listener) {
        // Same as the titled one-button form, minus the title row.
        build(context, null, message, messageSize, messageColor, null, 0, buttonText, buttonColor,
                null, listener, false);
    }

    /**
     * Title, a text field and one button, which hands the typed text to the listener. The dialog
     * stays open; the listener dismisses it.
     */
    public void show(Context context, String title, String buttonText,
                     final ConfirmListener listener) {
        // The input form skips build and assembles the panel itself: the title, then an EditText,
        // then one button.
        LinearLayout root = createPanel(context);
        addTitle(root, title);
        final EditText input = new EditText(context);
        // 16 dp in pixels; the field gets that as its side margins and half of it above and below,
        // e.g. 32 px at the sides and 16 px top and bottom at density 2.
        int padding = dp(context, 16);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(padding, padding / 2, padding, padding / 2);
        root.addView(input, inputParams);
        // Left text is null, so there is one button; its listener reads the field at tap time and
        // passes what was typed, or an empty string if nothing was.
        addButtons(root, null, 0, null, buttonText, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(input.getText().toString());
                }
            }
        });
        // Always false here: a touch outside never closes the input form.
        showPanel(context, root, false);
    }

    public boolean isShowing() {
        // False before any show and after the last dialog was dismissed or cancelled.
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing when nothing was shown or the dialog is already closed, so it can be called
        // any number of times.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void build(Context context, String title, String message, int messageSize,
                       int messageColor, String leftText, int leftColor, String rightText,
                       int rightColor, View.OnClickListener leftListener,
                       View.OnClickListener rightListener, boolean cancelOnTouchOutside) {
        // The views stack in the order of the addView calls: title, message, rule, button row.
        LinearLayout root = createPanel(context);
        addTitle(root, title);
        TextView messageView = new TextView(context);
        int padding = dp(context, 16);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setGravity(Gravity.CENTER);
        // A size of 0 or less falls back to 14 sp, and a color of 0 falls back to
        // DEFAULT_TEXT_COLOR, so a fully transparent color can't be requested.
        messageView.setTextSize(messageSize > 0 ? messageSize : 14);
        messageView.setTextColor(messageColor != 0 ? messageColor : DEFAULT_TEXT_COLOR);
        // Any '<' switches to HTML parsing, so plain text that happens to contain '<' is parsed as
        // HTML too; a null message leaves the view empty.
        if (message != null && message.contains("<")) {
            messageView.setText(Html.fromHtml(message));
        } else {
            messageView.setText(message);
        }
        root.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addButtons(root, leftText, leftColor, leftListener, rightText, rightColor, rightListener);
        showPanel(context, root, cancelOnTouchOutside);
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating,
        // e.g. 1 dp at density 1.5 gives 1.5 + 0.5 = 2 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private LinearLayout createPanel(Context context) {
        // Vertical, so the views added later stack top to bottom; this rounded white background is
        // what the user sees, because showPanel makes the window background transparent.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);
        return root;
    }

    private void addTitle(LinearLayout root, String title) {
        // A null or empty title adds nothing; the title has no bottom padding because the message
        // view below brings its own top padding.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        Context context = root.getContext();
        TextView titleView = new TextView(context);
        int padding = dp(context, 16);
        titleView.setPadding(padding, padding, padding, 0);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setTextColor(DEFAULT_TEXT_COLOR);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(title);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addButtons(LinearLayout root, String leftText, int leftColor,
                            View.OnClickListener leftListener, String rightText, int rightColor,
                            View.OnClickListener rightListener) {
        Context context = root.getContext();
        // A one-pixel rule separates the content from the button row.
        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // With no left text the row holds only the right button, which then takes the full width.
        if (leftText != null) {
            TextView left = createButton(context, leftText, leftColor);
            // A null left listener becomes a plain dismiss, so the left button always does
            // something when tapped.
            left.setOnClickListener(leftListener != null ? leftListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Width 0 with weight 1 splits the row evenly between two buttons; each is 48 dp high.
            buttons.addView(left, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            View divider = new View(context);
            divider.setBackgroundColor(0xFFE5E5E5);
            // A one-pixel vertical divider, added only when there are two buttons.
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The right button is always added, even when rightText is null.
        TextView right = createButton(context, rightText, rightColor);
        // Set without wrapping, so whether a tap dismisses depends on the listener the show form
        // passed.
        right.setOnClickListener(rightListener);
        buttons.addView(right, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        // A color of 0 means DEFAULT_BUTTON_COLOR.
        button.setTextColor(color != 0 ? color : DEFAULT_BUTTON_COLOR);
        button.setText(text);
        return button;
    }

    private void showPanel(Context context, View content, boolean cancelOnTouchOutside) {
        // Closes the prompt this instance showed before, so a new one never opens over the old
        // one.
        dismiss();
        dialog = new Dialog(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the panel's rounded corners show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 85 % of the screen width, e.g. 1080 px gives 918 px.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(params);
        }
        dialog.show();
    }
}
