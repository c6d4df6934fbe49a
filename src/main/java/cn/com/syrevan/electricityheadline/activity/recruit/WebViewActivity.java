/*
 * Shows a web page whose address, title, share flag, share text and share logo arrive as intent
 * extras, under a header with back and share buttons. When the user taps a link, the code checks
 * the address against company and job patterns. A match opens the native company or job detail
 * screen instead of loading the link; any other link loads in the same view. Back walks the web
 * history before closing the screen. The share button first goes through a storage permission step
 * and then hands the page address and texts to ShareHelper. Lifecycle callbacks reload the page on
 * restart and claim transient audio focus while the screen is paused.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.ShareHelper;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.views.ProgressWebView;

import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * h5页面Activity
 */
@RuntimePermissions
public class WebViewActivity extends BaseSwipeBackActivity implements View.OnClickListener, DownloadListener {

    /**
     * Set in onPause and cleared in onResume; the focus listener reads it so that focus is
     * re-requested only while the screen is in the background.
     */
    private boolean paused = false;

    /**
     * Stays null when the intent carries no url, because initViews only looks it up in that case;
     * every later use checks for null.
     */
    private ProgressWebView webView;
    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;

    /**
     * Filled from intent extras in onCreate; url decides whether a page is loaded and whether
     * share() does anything.
     */
    private String url = null;
    private String title = null;
    private String shareLogoPath;
    private boolean shareEnabled = false;
    private int intentTo = 0;
    private String content = "";
    /**
     * Can match anywhere in a clicked link, either as a CompanyID= query part or as a
     * /companys/<digits>.html path part; the digit run inside the matched text becomes the company
     * id.
     */
    private String companyUrlPattern = "CompanyID=[0-9]*|/companys/[0-9]*.html";
    /**
     * Same shape as the company pattern, for JobID= query parts and /jobs/<digits>.html paths.
     */
    private String jobUrlPattern = "JobID=[0-9]*|/jobs/[0-9]*.html";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rc_ac_rec_webview);

        setStatusBarColor(R.color.cffffff);

        // Extras must be read before initViews, which uses url and shareEnabled to decide whether
        // to build the web view and show the share button.
        url = getIntent().getStringExtra("cn.com.syrevan.bjxtalents.url");
        title = getIntent().getStringExtra("cn.com.syrevan.bjxtalents.title");
        shareEnabled = getIntent().getBooleanExtra("cn.com.syrevan.bjxtalents.share", false);
        content = getIntent().getStringExtra("cn.com.syrevan.bjxtalents.content");
        shareLogoPath = getIntent().getStringExtra("cn.com.syrevan.bjxtalents.share_logo_path");
        intentTo = getIntent().getIntExtra("cn.com.syrevan.bjxtalents.intent_to", 0);

        //音频管理：onPause中请求音频焦点，onDestroy中释放
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        initViews();
    }

    // 页面初始化
    private void initViews() {
        // Pads the header's top by the status bar height so its contents sit below the status bar.
        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) findViewById(R.id.ivShare);
        shareButton.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the button's space, so the header layout is the same
        // with or without sharing.
        if (shareEnabled) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }

        // With no url the web view is never looked up or configured, so only the header is shown.
        if (!TextUtils.isEmpty(url)) {
            // A null title becomes an empty string, so the title view and a later share() both get
            // "" instead of null.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            titleView.setText(title);

            webView = (ProgressWebView) findViewById(R.id.webView);

            WebSettings webSettings = webView.getSettings();
            // Overview mode with a wide viewport fits wide pages to the screen width; JavaScript
            // and DOM storage are enabled for the loaded pages.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
            webSettings.setDomStorageEnabled(true);
            webView.requestFocus();
            webView.requestFocusFromTouch();

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //解析地址
                    Pattern pattern = Pattern.compile(companyUrlPattern);
                    // Example: a link ending in /companys/42.html matches the second alternative,
                    // the digit search on that match yields 42, the company screen opens, and
                    // returning true stops the web view from loading the link. A bare CompanyID=
                    // with no digits still matches, but the digit search fails and control falls
                    // through to the job check.
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        String value = matcher.group();

                        Pattern pattern2 = Pattern.compile("\\d+");
                        Matcher matcher2 = pattern2.matcher(value);
                        if (matcher2.find()) {
                            String companyId = matcher2.group(0);
                            openCompanyDetails(companyId);
                            return true;
                        }
                    }

                    // Same two-step extraction for jobs, e.g. a link containing JobID=7 gives 7
                    // and opens the job detail screen.
                    pattern = Pattern.compile(jobUrlPattern);
                    matcher = pattern.matcher(url);
                    if (matcher.find()) {
                        String value = matcher.group();

                        Pattern pattern2 = Pattern.compile("\\d+");
                        Matcher matcher2 = pattern2.matcher(value);
                        if (matcher2.find()) {
                            String jobId = matcher2.group(0);
                            openJobDetails(jobId);
                            return true;
                        }
                    }

                    // Ordinary navigation uses the default cache mode again, replacing the
                    // cache-first mode that the back button sets before going back.
                    view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    // When the view reports no hit test result, the link is loaded here and marked
                    // as handled; otherwise the base client decides.
                    WebView.HitTestResult hitTestResult = view.getHitTestResult();
                    if (!TextUtils.isEmpty(url) && hitTestResult == null) {
                        view.loadUrl(url);
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                // Returning true tells the web view that the host handles every key event, so keys
                // are not passed to the page.
                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    return true;
                }
            });

            // Downloads started by the page are routed to onDownloadStart on this activity.
            webView.setDownloadListener(this);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype,
                                long contentLength) {
        // Only http and https download links go to an external viewer through ACTION_VIEW; a null
        // url or any other scheme is dropped without notice.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Going back switches to cache-first mode so the previous page is restored from
                // cache when possible; with no web view or no history, the screen closes.
                if (webView != null && webView.canGoBack()) {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.ivShare:
                // Runtime permissions exist only from API 23 (M), so only there does the request
                // go through PermissionUtils; older versions call the share path directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PermissionUtils.requestSharePermission(this);
                } else {
                    shareWithPermission();
                }
                break;
        }
    }

    /**
     * Runs share() once WRITE_EXTERNAL_STORAGE is available. The permissions.dispatcher
     * annotations on this method and the next three mark the grant, rationale, denial and
     * never-ask outcomes.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void shareWithPermission() {
        share();
    }

    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void showPermissionRationale(final PermissionRequest request) {
        // The dialog cannot be cancelled by tapping outside it, so the user must either continue
        // or cancel the pending request.
        new AlertDialog.Builder(this)
                .setMessage(R.string.permission_write_external_rationale)
                .setPositiveButton(R.string.button_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.button_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWritePermissionDenied() {
        showToast(getString(R.string.permission_write_external_denied));
    }

    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void onWritePermissionNeverAsk() {
        // Both buttons only close the dialog; nothing is retried after a never-ask-again answer.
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
        // Forwards the grant results so that the matching annotated method above can run.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Hardware back walks web history like the header back button, but leaves the cache mode
        // unchanged.
        if (webView!=null && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
        }else{
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every activity result to UMShareAPI so that share flows it started can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //分享
    public void share() {
        // Sharing needs a url; an empty content is replaced by a single space so that the share
        // text is never empty.
        if (!TextUtils.isEmpty(url)) {
            ShareHelper helper = new ShareHelper(this);
            LogUtils.debug("TAG");
            if (TextUtils.isEmpty(content)) {
                content = " ";
            }
            helper.share(url,
                    title,
                    content,
                    shareLogoPath);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return from the stopped state reloads the current page.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // While paused the activity holds transient focus on the music stream; the focus listener
        // re-requests it if it is lost before onResume.
        requestAudioFocus();
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view and abandoning audio focus both happen only when initViews set
        // up a page.
        if (webView != null) {
            webView.destroy();
            audioManager.abandonAudioFocus(focusListener);
        }
        super.onDestroy();
    }

    private void requestAudioFocus() {
        // The returned grant result does not change any state.
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        } else {
        }
    }

    private AudioManager audioManager;

    /**
     * Re-requests focus only for a permanent loss while paused; transient losses, and any loss
     * while resumed, are ignored.
     */
    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (paused && focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                requestAudioFocus();
            }
        }
    };

    /**
     * Opens the job detail screen with the id under key_job_id; an empty id does nothing.
     */
    private void openJobDetails(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(this, CompJobDetailsActivity.class);
            intent.putExtra("key_job_id", ""+id);
            startActivity(intent);
        }
    }

    /**
     * An empty id does nothing; otherwise the id is passed to CompanyDetailsActivity.start
     * together with false.
     */
    private void openCompanyDetails(String companyId) {
        if (!TextUtils.isEmpty(companyId)) {
            CompanyDetailsActivity.start(this, "" + companyId, false);
        }
    }
}
