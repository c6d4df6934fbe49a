/*
 * In-app page viewer under a fixed title. The DBaseActivity hooks split the setup: initViews
 * builds the title bar, initData shows loading and finds the WebView, and initListeners loads the
 * intent's "sourceUrl" with JavaScript on. Loading is dismissed when progress reaches 100. Back
 * steps through page history before closing.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.syrevan.electricityheadline.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;

public class WebActivity extends DBaseActivity {

    private WebView webView;
    private String url;

    @Override
    public void initViews() {
        getTitleBar().initTitleWithLeftIcon(R.mipmap.ic_anchor_left_black, "关于我们", "").setBarColor(R.color.cffffff).setLineVisibility(View.GONE).setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.web;
    }

    @Override
    public void initData() {

        showLoading();

        webView = ((WebView) findViewById(R.id.wb));
    }

    @Override
    public void initListeners() {
        // Uses webView from initData, so initData must have run before this hook.
        url = getIntent().getStringExtra("sourceUrl");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load clicked links itself rather than handing
                // them to another app.
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Scales 0–100 to the activity's 0–10000 progress range, e.g. 45 becomes 4500.
                setProgress(newProgress * 100);
                if (newProgress == 100) {
                    dismissLoading();
                }
            }
        });

    }

    @Override
    public void onResponse(int requestCode, String url, String response) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                // With no history left the activity finishes, and the key still goes to the
                // default handling.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(int requestCode, String url) {

    }


}
