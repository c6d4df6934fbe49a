/*
 * Launch screen that chooses between the first-launch privacy dialog, a startup ad and the main
 * screen. checkFirstLaunch either shows the privacy dialog, whose confirm button opens a guide
 * activity, or requests the startup ad. Navigation to MainActivity or AdActivity waits for two
 * handler messages. Message 1 arrives when the ad request ends and comes with targetActivity set;
 * message 2 arrives when the one-second timer ends. On a first launch no ad request is made, so
 * message 1 never arrives and only the dialog moves the user on.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.CollectionPrefs;
import cn.com.syrevan.electricityheadline.utils.ScreenUtils;
import cn.com.syrevan.electricityheadline.utils.TextClickSpan;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.sp.SPUtil;

import gfq.home.common.Logger;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private boolean timerFinished;
    private boolean adLoaded;
    private String targetActivity;
    private ItemsBean adData;
    private ImageView logoView;
    TextView privacyInfoView;
    TextView privacyLinkView;
    DDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_splash);

        logoView = (ImageView) findViewById(R.id.ivStartup1);
        // Runs right after the layout is set, since it rewrites logoView's layout params.
        adjustLogoMargin();

        setStatusBarColor(R.color.transparent);

        checkFirstLaunch();


        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                handler.sendEmptyMessage(2);
            }
        }.start();

        handleDeepLink();
    }


    /**
     * The stored version is overwritten on every launch, so the "first" flag is forced back to
     * true only on the launch where the version changes; this method never sets it to false.
     */
    private void checkFirstLaunch() {
        // a new version code shows the privacy dialog and the guide again
        if ((Integer) SPUtil.get("guide", "versionCode", 0) != 303) {
            SPUtil.setModePrivate("guide", "first", true);
        }
        SPUtil.setModePrivate("guide", "versionCode", 303);
        boolean isFirst = (boolean) SPUtil.get("guide", "first", true);
        if (isFirst) {
            // Builds the dialog content: a notice with a clickable policy link, and a scrollable
            // view for the full policy text.
            View view = View.inflate(this, R.layout.dialog_privacy_rights, null);
            privacyInfoView = (TextView) view.findViewById(R.id.tvUserPrivateInfo);
            privacyLinkView = (TextView) view.findViewById(R.id.tvUserPrivateLink);
            privacyInfoView.setText(buildPrivacySpan(this, getString(R.string.privacy_rights), "《隐私政策》"));
            privacyInfoView.setMovementMethod(LinkMovementMethod.getInstance());
            privacyInfoView.setHighlightColor(Color.TRANSPARENT);
            privacyLinkView.setMovementMethod(ScrollingMovementMethod.getInstance());
            privacyDialog = new DDialog(this);
            // The dialog cannot be dismissed by tapping outside it. Its single left button serves
            // both to confirm and to step back from the policy text.
            privacyDialog.setTitle("温馨提示").setCustomContent(view).setLeftButtonText("确定").setCancelOnTouchOutside(false).setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                @Override
                public void onClick(DDialog dialog) {
                    // The button label tells which state the dialog is in. "确定" means the notice
                    // is showing and the user accepts; any other label means the policy text is
                    // open and the button returns to the notice.
                    if (TextUtils.equals("确定", privacyDialog.getLeftButton().getText().toString())) {
                        dialog.dismiss();
                        // The app_name resource picks the guide screen, and names without their
                        // own guide fall back to GuideActivity.
                        switch (getString(R.string.app_name)) {
                            case "电力头条":
                                GuideActivity.start(SplashActivity.this);
                                break;
                            case "一起光伏":
                                GuideGfActivity.start(SplashActivity.this);
                                break;
                            case "环保头条":
                                GuideHbActivity.start(SplashActivity.this);
                                break;
                            case "一起风电":
                                GuideActivity.start(SplashActivity.this);
                                break;
                            default:
                                GuideActivity.start(SplashActivity.this);
                                break;
                        }
                        finish();
                    } else {
                        privacyInfoView.setVisibility(View.VISIBLE);
                        privacyLinkView.setVisibility(View.GONE);
                        privacyDialog.setLeftButtonText("确定");
                        // Height 0 undoes the 400 set when the policy link was opened.
                        privacyDialog.setCustomContentHeight(0);
                    }
                }
            }).create();
        } else {
            loadStartUpAd();
        }
    }

    /**
     * Every outcome sets targetActivity before sending message 1, so the handler never switches on
     * a null target. An ad is chosen only for status 200 with data that has a non-empty head
     * image.
     */
    private void loadStartUpAd() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.request(this, "https://api.newsfeed.example/api/Ad/StartUpAd", TAG, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{ItemsBean.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                targetActivity = "MainActivity";
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<ItemsBean> commonBean = (CommonBean<ItemsBean>) response;
                if (commonBean != null && commonBean.getStatus() != null) {
                    if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null && !TextUtils.isEmpty(commonBean.getData().getHeadImg())) {
                        adData = commonBean.getData();
                        targetActivity = "AdActivity";
                    } else {
                        targetActivity = "MainActivity";
                    }
                } else {
                    targetActivity = "MainActivity";
                }
                handler.sendEmptyMessage(1);
            }
        });
    }

    // 1: ad request finished, 2: minimum splash time elapsed; go on once both arrived
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adLoaded = true;
                    break;
                case 2:
                    timerFinished = true;
                    break;
            }

            // Whichever of the two messages arrives second triggers navigation. For example, an ad
            // response at 1.5 s launches at 1.5 s, while a response at 0.4 s waits for the timer
            // at 1 s.
            if (adLoaded && timerFinished) {
                switch (targetActivity) {
                    case "MainActivity":
                        MainActivity.start(SplashActivity.this);
                        break;
                    case "AdActivity":
                        AdActivity.start(SplashActivity.this, adData);
                        break;
                }
            }
        }
    };

    @Override
    protected void onPause() {
        // Pausing, for example once the next activity opens, finishes the splash so it is not kept
        // on the back stack.
        onBackPressed();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels through HttpClient under TAG, the same tag the ad request was sent with.
        HttpClient.cancelTag(TAG);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the launch flow cannot be left midway.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    private void handleDeepLink() {

        Logger.log(SplashActivity.class, "URL:" + (getIntent().getData()));
        // Passes the launching intent's data URI, which can be null, to the link handler.
        CollectionPrefs.handleLink(this, getIntent().getData());
    }

    /**
     * Returns tip followed by content, with only the content range clickable. For example, a
     * 20-character tip and the 6-character "《隐私政策》" give a span over indices 20 to 26. Clicking
     * hides the notice, shows the policy text, sets the content height to 400 and relabels the
     * button, so the dialog listener takes its back branch.
     */
    public SpannableString buildPrivacySpan(Context context, String tip, String content) {
        SpannableString text = new SpannableString(tip + content);
        TextClickSpan privacyPolicySpan = new TextClickSpan(context);
        privacyPolicySpan.setOnClickLinkListener(new TextClickSpan.OnClickLinkListener() {
            @Override
            public void onClick() {
                privacyInfoView.setVisibility(View.GONE);
                privacyLinkView.setVisibility(View.VISIBLE);
                privacyDialog.setCustomContentHeight(400);
                privacyDialog.setLeftButtonText("上一步");
                privacyLinkView.setText(getString(R.string.privacy_link));
            }
        });
        text.setSpan(privacyPolicySpan, tip.length(), tip.length() + content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }


    /**
     * When a navigation bar is present, the logo's bottom margin becomes the negative bar height,
     * e.g. a 126 px bar gives -126.
     */
    private void adjustLogoMargin() {
        boolean navigationBarExists = ScreenUtils.hasNavigationBar(this);
        if(navigationBarExists) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) logoView.getLayoutParams();
            params.bottomMargin = -ScreenUtils.getNavigationBarHeight(this);
            logoView.setLayoutParams(params);
        }
    }
}
