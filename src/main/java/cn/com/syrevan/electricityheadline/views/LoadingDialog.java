/*
 * Everything is built in the constructor. A vertical, centred LinearLayout with a rounded
 * translucent background, holding a ProgressBar and a message TextView, becomes the content view.
 * The window background is made transparent so that only the rounded panel shows. Callers show and
 * dismiss the dialog with the usual Dialog methods.
 */
package cn.com.syrevan.electricityheadline.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's loading dialog: a spinner and "加载中..." on a dark rounded panel, built in code.
 * Touching outside does not close it; the back key does.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, which this constructor calls further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp rounded to the nearest pixel, e.g. 32 at density 2; the panel gets twice that on
        // the left and right.
        int padding = (int) (16 * density + 0.5f);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        panel.addView(progressBar);

        TextView message = new TextView(context);
        message.setText("加载中...");
        message.setTextColor(Color.WHITE);
        message.setTextSize(14);
        message.setPadding(0, padding / 2, 0, 0);
        panel.addView(message);

        setContentView(panel);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
