/*
 * WebView that shows a thin horizontal progress bar across its top while a page loads. The bar is
 * a child view placed with absolute params and moved on every scroll so it stays at the visible
 * top. It is driven by the inner chrome client installed in the constructor, so installing another
 * WebChromeClient later stops the updates.
 */
package cn.com.syrevan.environment.view.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.com.syrevan.environment.R;

@SuppressWarnings({"NullableProblems", "unused"})
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is full width, 15 pixels high and placed at 0,0, using AbsoluteLayout params
        // because WebView lays out its children that way.
        AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 15, 0, 0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setBackgroundColor(Color.WHITE);
        Drawable drawable = getResources().getDrawable(R.drawable.progressbar_drawable);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        setWebChromeClient(new ProgressChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams layoutParams =
                (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
        // Scroll offsets are content coordinates, so placing the bar at them keeps it pinned to
        // the top of the viewport.
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden, and any lower value shows it again, so a new load brings
            // it back.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
