/*
 * A WebView from the imported SDK that adds a 3 px horizontal ProgressBar as a child view and
 * installs a chrome client to drive it. Load progress updates the bar, which hides at 100 and
 * reappears on any later value below 100, such as the start of the next page load.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.com.syrevan.electricityheadline.R;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	//进度条
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 3));
		progressBar.setBackgroundColor(Color.WHITE);
		Drawable drawable = getResources().getDrawable(
				R.drawable.progressbar_drawable);
		progressBar.setProgressDrawable(drawable);
		addView(progressBar);
		//设置progress
		setWebChromeClient(new ProgressChromeClient());
	}

	public class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// GONE removes the bar from layout. A lower value first makes the bar visible again
			// before setting its progress.
			if (newProgress == 100) {
				//完成
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE)
					progressBar.setVisibility(VISIBLE);
				progressBar.setProgress(newProgress);
			}
			// The update is still passed to the SDK's own handling.
			super.onProgressChanged(view, newProgress);
		}

	}
}
