/*
 * Shows the user agreement page in a WebView and swaps it with a progress layout while each page
 * loads. Page events from a custom WebViewClient drive setLoading, which keeps exactly one of the
 * two views visible. Back navigation comes from a subscription built on the back button in
 * initBackClick. onDestroy releases that subscription before the activity goes away.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;

import com.jakewharton.rxbinding.b.f;

import d.d.c_2;
import d.o;

import java.util.concurrent.TimeUnit;

public class UserAgreementActivity extends BaseActivity {

    private ImageView backButton;
    private WebView webView;
    private RelativeLayout progressBar;

    public static void start(Context packageContext) {
        Intent intent = new Intent(packageContext, UserAgreementActivity.class);
        packageContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        // The status bar colour is set before initViews, so it applies as soon as the layout is
        // shown.
        setStatusBarColor(R.color.white);
        initViews();
        initBackClick();
        if (webView != null) {
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The progress layout is shown on every page start, so links followed inside
                    // the view also show it.
                    setLoading(true);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This hides the progress layout again. onReceivedHttpError below does the
                    // same, so an HTTP error page does not leave the spinner showing.
                    setLoading(false);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link is loaded back into this same WebView, and returning true tells
                    // WebView the app has handled the navigation itself.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    setLoading(false);
                }
            });
            webView.loadUrl("http://mobileapi.provider.example/hbrules.html");
        }
    }

    /**
     * backSubscription is kept so onDestroy can stop the back-button chain. The null and
     * isUnsubscribed checks cover the cases where it was never created or has already ended.
     */
    private o backSubscription;

    @Override
    protected void onDestroy() {
        if (backSubscription != null && !backSubscription.isUnsubscribed()) {
            backSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        backButton = (ImageView) findView(R.id.iv_user_agreement_back);
        webView = (WebView) findView(R.id.wv_user_agreement_content);
        progressBar = (RelativeLayout) findView(R.id.rl_progress_bar);
        // The page needs JavaScript, and the SuppressLint annotation above only silences the lint
        // warning about enabling it.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void initBackClick() {
        // The chain is built on backButton with a 500 millisecond argument, and its callback calls
        // onBackPressed. It must run after initViews has set backButton.
        backSubscription = f.d(backButton)
                .n(500L, TimeUnit.MILLISECONDS)
                .g(new c_2() {
                    @Override
                    public void call(Object aVoid) {
                        onBackPressed();
                    }
                });

    }

    /**
     * Showing one view always hides the other. For example, loading true shows the progress layout
     * and sets the WebView to GONE.
     */
    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        webView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

}
