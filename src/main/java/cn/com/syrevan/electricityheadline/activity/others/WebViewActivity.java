/*
 * Shows a web page inside the app with a header bar offering back, close and share, and links the
 * page with native code. A caller builds the Intent through launchActivityWithNewTask; onCreate
 * reads its extras in initData, which marks the loaded URL with isapp=1, then initView configures
 * the web view and loads it. Links matching a news-detail path go to NewsDetailActivity, other
 * links stay in the same view, and each finished page is queried by script for its description,
 * first image and title, which overwrite the fields later used for sharing. Sharing, from the
 * button or from page script, rewrites the URL to carry isapp=0 and passes it to ShareHelper, with
 * a storage permission check on API 23 and up for the button.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.ProgressWebView;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@RuntimePermissions
public class WebViewActivity extends BaseSwipeBackActivity implements
        View.OnClickListener, DownloadListener {
    /**
     * Intent extra keys; launchActivityWithNewTask writes them and initData reads them back, so
     * both sides must use these same constants.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SOURCE_URL = "sourceUrl";
    private static final String EXTRA_IMG_URL = "img_url";
    private static final String EXTRA_DESCRIPTION = "description";

    private static final int REQUEST_CODE_SHARE = 110;

    /**
     * Share metadata, seeded from the Intent and then overwritten by JsBridge once a page reports
     * its own description, image and title.
     */
    private String title, sourceUrl, imgUrl, description;
    private String originUrl;
    /**
     * The URL the share button shares; it starts as the caller's URL without the isapp=1 marker
     * and follows each in-view navigation.
     */
    private String currentUrl;

    // app里功能跳转在网址后面加一个标识表示是app跳转的
    private final String appParamOff = "isapp=0";
    private final String appParamOn = "isapp=1";
    /**
     * Captures the value after isapp= up to the next &, # or / (the class also excludes | and ^).
     * Example: in a?isapp=0&b=1 it matches isapp=0, so replaceFirst with appParamOn yields
     * a?isapp=1&b=1.
     */
    private String appParamRegex = "isapp=([^&|^#|^/]*)";
    /**
     * Set when a news-detail link launches NewsDetailActivity and cleared in onResume, so repeated
     * link callbacks before the user comes back open only one detail screen.
     */
    private boolean jumpPending = false;

    private ImageView backButton;
    private TextView closeButton;
    private ImageView shareButton;
    private TextView titleView;
    private ProgressWebView webView;

    private ShareHelper shareHelper;

    /**
     * Entry point for list items; the item's source is passed on as the share description.
     */
    public static void launchActivity(Context context, ItemsBean bean) {
        launchActivity(context, bean.getTitle(), String.valueOf(bean.getUrl()), bean.getHeadImg(), bean.getSource());
    }

    /**
     * 使用WebView打开网页
     */
    public static void launchActivity(Context context, String title, String sourceUrl, String imgUrl, String description) {
        launchActivityWithNewTask(context, title, sourceUrl, imgUrl, description, false);
    }

    /**
     * 使用WebView打开网页
     */
    public static void launchActivityWithNewTask(Context context, String title, String sourceUrl, String imgUrl, String description, boolean needNewTask) {
        // Nulls and empty strings become "" so initData never reads a null extra;
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
        Intent intent = new Intent(context, WebViewActivity.class);
        if (TextUtils.isEmpty(title)) title = "";
        if (TextUtils.isEmpty(sourceUrl)) sourceUrl = "";
        if (TextUtils.isEmpty(imgUrl)) imgUrl = "";
        if (TextUtils.isEmpty(description)) description = "";

        if (needNewTask) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SOURCE_URL, sourceUrl);
        intent.putExtra(EXTRA_IMG_URL, imgUrl);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.transparent);
        setContentView(R.layout.ac_webview);

        shareHelper = new ShareHelper(this);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from a detail page, re-enables news-link
        // diversion.
        jumpPending = false;
    }

    private void initData() {
        sourceUrl = getIntent().getStringExtra(EXTRA_SOURCE_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        imgUrl = getIntent().getStringExtra(EXTRA_IMG_URL);
        description = getIntent().getStringExtra(EXTRA_DESCRIPTION);

        // Both keep the URL as passed in; only sourceUrl, the one actually loaded, gets the
        // isapp=1 marker below.
        originUrl = sourceUrl;
        currentUrl = sourceUrl;

        // Examples: x?isapp=0 becomes x?isapp=1; x?a=1 becomes x?a=1&isapp=1; x becomes x?isapp=1.
        if (isCaseInsensitiveMatchRuleRegularExpression(sourceUrl, appParamRegex))
            sourceUrl = sourceUrl.replaceFirst(appParamRegex, appParamOn);
        else sourceUrl = sourceUrl.contains("?") ? sourceUrl + "&" + appParamOn : sourceUrl + "?" + appParamOn;
    }

    private void initView() {
        // Pads the header by the status bar height because onCreate made the status bar
        // transparent, so content would otherwise draw beneath it.
        findViewById(R.id.header).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton = (ImageView) findView(R.id.ivBack);
        closeButton = (TextView) findView(R.id.tvClose);
        titleView = (TextView) findView(R.id.title);
        shareButton = (ImageView) findView(R.id.ivShare);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        closeButton.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(sourceUrl)) {
            if (TextUtils.isEmpty(title)) title = "";
            titleView.setText(title);

            webView = (ProgressWebView) findView(R.id.webView);
            WebSettings webSettings = webView.getSettings();

            webSettings.setBuiltInZoomControls(false);// 是否显示缩放按钮
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
            webSettings.setDomStorageEnabled(true);
            // 设置支持javascript
            webSettings.setJavaScriptEnabled(true);

            // Two script names: bjx exposes this activity's @JavascriptInterface methods
            // (shouldHiddenShareBtn, share, JsJump), and local_obj exposes JsBridge, which
            // onPageFinished calls.
            webView.addJavascriptInterface(this, "bjx");
            webView.addJavascriptInterface(new JsBridge(), "local_obj");

            webView.requestFocus();
            webView.requestFocusFromTouch();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 新闻详情链接跳转到App内详情页
                    Matcher matcher = Pattern.compile("/html/\\d/(\\d+)", Pattern.CASE_INSENSITIVE).matcher(url);
                    // Example: .../html/3/45678.shtml matches with group 45678, which opens the
                    // native detail screen; Integer.parseInt throws if the digits exceed int
                    // range.
                    if (matcher.find()) {
                        if (!jumpPending) {
                            jumpPending = true;
                            int contentId = Integer.parseInt(matcher.group(1));
                            NewsDetailActivity.start(WebViewActivity.this, contentId);
                        }
                    } else {
                        // 设置在当前WebView内打开网页
                        originUrl = url;
                        // Tracking the new URL here makes the share button share the page the user
                        // is on now, not the first one.
                        currentUrl = url;
                        view.loadUrl(url);
                    }
                    // Returning true tells the view the load was handled here, so neither branch
                    // lets it navigate on its own; the else branch loads the URL itself.
                    return true;
                }

                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void onPageFinished(WebView view, String url) {
                    // The three bridge calls run in order inside one script; each passes page
                    // content into JsBridge, replacing the share values that came with the Intent.
                    super.onPageFinished(view, url);
                    // 读取网页的分享描述、图片和标题
                    view.loadUrl("javascript:" +
                            "window.local_obj.getShareDescription(document.getElementsByTagName('meta')['description'].content);" +
                            "window.local_obj.getShareImage(document.getElementsByTagName('img')[0].src);" +
                            "window.local_obj.getPageTitle(document.title);");

                    // 初始化参数到网页
                    Map<String, String> param = new HashMap<>();
                    // Sent to the page's initinfo function as one JSON object with the keys
                    // vtoken, appid, version and deviceId.
                    param.put("vtoken", UserSession.getVToken());
                    param.put("appid", getResources().getString(R.string.app_id));
                    param.put("version", "3.0.3");
                    param.put("deviceId", UserSession.getDeviceId());

                    // 只有App打开的站点才拿到vtoken和deviceId，页内跳到的别家站点不给
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(sourceUrl).getHost())) {
                        view.loadUrl("javascript:initinfo(" + new JSONObject(param).toString() + ")");
                    }
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent) {
                    return true;
                }
            });
            webView.setDownloadListener(this);
            webView.loadUrl(sourceUrl);
        }
    }

    /**
     * Reports whether regex occurs anywhere in content, ignoring case; it does not require the
     * whole string to match.
     */
    public boolean isCaseInsensitiveMatchRuleRegularExpression(String content, String regex) {
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content);
        return matcher.find();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only http and https download links are handed on; null and other schemes are ignored.
        // The ACTION_VIEW intent lets another app fetch the file.
        if (url == null || (!url.startsWith("http://") && !url.startsWith("https://")))
            return;

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back steps through page history first and leaves the screen only when none is
                // left; Close leaves at once.
                if (webView.canGoBack()) webView.goBack();
                else onBackPressed();
                break;
            case R.id.ivShare:
                // On API 23 and above the dispatcher checks the storage permission and calls
                // shareArticle once it is granted; earlier versions grant it at install, so
                // shareArticle runs directly.
                if (Build.VERSION.SDK_INT >= 23) WebViewPermissionsDispatcher.shareArticleWithCheck(this);
                else shareArticle();
                break;
            case R.id.tvClose:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @NeedsPermission(value = "android.permission.WRITE_EXTERNAL_STORAGE")
    void shareArticle() {
        // Shares the page being viewed with its isapp value forced to 0, using whatever title,
        // image and description the page last reported.
        shareWithUrl(title, currentUrl, imgUrl, description, appParamRegex, appParamOff);
    }

    @OnShowRationale(value = "android.permission.WRITE_EXTERNAL_STORAGE")
    void showPermissionRationale(final PermissionRequest request) {
        // Shown before the system prompt when a rationale is due; proceed re-issues the request,
        // and cancel routes to showPermissionDenied.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied(value = "android.permission.WRITE_EXTERNAL_STORAGE")
    void showPermissionDenied() {
        showToast(getString(R.string.permission_write_external_denied));
    }

    @OnNeverAskAgain(value = "android.permission.WRITE_EXTERNAL_STORAGE")
    void showPermissionNeverAsk() {
        // After the user chose never ask again, the request cannot be shown; both buttons only
        // dismiss the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_never_ask)
                .setPositiveButton("了解", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the dispatcher can call shareArticle or one of the denial
        // handlers.
        WebViewPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes on results from activities opened while sharing so the share SDK can finish its
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        shareHelper.onConfigurationChanged();
    }

    /**
     * Receives page metadata pushed by onPageFinished; each call overwrites a field that
     * shareArticle reads, so sharing reflects the latest finished page.
     */
    final class JsBridge {
        @JavascriptInterface
        public void getPageTitle(final String pageTitle) {
            Log.i("网页内容--Title", pageTitle);
            title = pageTitle;
            // 桥接方法在JavaBridge线程上调用，界面只能在主线程改
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleView.setText(pageTitle);
                }
            });
        }

        @JavascriptInterface
        public void getShareDescription(final String shareDescription) {
            Log.i("网页内容--Description", shareDescription);

            description = shareDescription;
        }

        @JavascriptInterface
        public void getShareImage(final String shareImageUrl) {
            Log.i("网页内容--ImageUrl", shareImageUrl);

            imgUrl = shareImageUrl;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        UMShareAPI.get(this).release();
    }

    // ======================================== Js交互 ========================================

    /**
     * 隐藏分享按钮
     *
     * @param param "1"-隐藏，其它-显示
     */
    @JavascriptInterface
    public void shouldHiddenShareBtn(final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any value other than exactly "1" shows the button; INVISIBLE keeps its space in
                // the header.
                if (param.equals("1")) shareButton.setVisibility(View.INVISIBLE);
                else shareButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 自定义分享
     */
    @JavascriptInterface
    public void share(final String shareTitle, final String shareDescription, final String shareImgUrl, final String shareUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the share button, this uses the values passed by the page rather than the
                // fields, and skips the storage permission check.
                shareWithUrl(shareTitle, shareUrl, shareImgUrl, shareDescription, appParamRegex, appParamOff);
            }
        });
    }

    /**
     * Called on the bridge thread; Long.parseLong throws NumberFormatException on a non-numeric
     * id. Unlike link diversion, it ignores jumpPending.
     */
    @JavascriptInterface
    public void JsJump(String contentId) {
        // App内跳转
        NewsDetailActivity.start(this, Long.parseLong(contentId));
    }

    // ======================================== 分享 ========================================

    private void shareWithUrl(String shareTitle, String shareUrl, String shareImgUrl,
                              String shareDescription, String regex, String replacement) {
        // Example with replacement isapp=0: p?isapp=1#t becomes p?isapp=0#t, and p?a=1 becomes
        // p?a=1&isapp=0. The append branch uses appParamOff rather than the replacement argument.
        String url;
        if (isCaseInsensitiveMatchRuleRegularExpression(shareUrl, regex))
            url = shareUrl.replaceFirst(regex, replacement);
        else
            url = shareUrl.contains("?") ? shareUrl + "&" + appParamOff : shareUrl + "?" + appParamOff;
        shareHelper.share(url, shareTitle, shareDescription, shareImgUrl);
    }
}
