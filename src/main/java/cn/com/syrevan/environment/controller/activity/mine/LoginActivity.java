/*
 * Login screen that signs a user in either with a phone number and SMS verification code or
 * through WeChat, QQ or Sina Weibo authorization. onCreate sets things up in a fixed order: share
 * config, intent extras, views and presenters, then listeners and input actions, because the later
 * steps use fields the earlier ones fill. Code requests and code logins go through LoginPresenter.
 * A completed platform authorization hands its openid, nickname and icon URL to ElecUserPresenter
 * instead. Two text watchers keep the login button's background in step with whether both fields
 * look complete.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.ElecUserPresenter;
import cn.com.syrevan.environment.presenter.LoginPresenter;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.tool.CountDownTextView;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;

import com.jakewharton.rxbinding.b.f;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used by the authorization callback when it writes through Logger.
     */
    private static final String TAG = "LoginActivity";
    /**
     * Intent extra key shared by start() and initIntentParams().
     */
    private static final String PARAM_KEY = "param";

    private ImageView loginCloseImage;
    private EditText phoneNumEdit;//手机号码
    private TextView sendVerifyCodeText;//发送验证码按钮
    private EditText verifyCodeEdit;//验证码输入
    private Button loginButton;
    private TextView userPwdLoginText;
    private ImageView weixinLoginImage;
    private ImageView qqLoginImage;
    private ImageView weiboLoginImage;
    private CountDownTextView sendCodeTimer;//验证码计时器
    private String phoneNum;//手机号码
    private String verifyCode;//验证码

    //UserPwdActivity 密码登录
    private UserPwdActivity userPwdActivity;

    /**
     * Read from the launching bundle. startForResult stores 345 here, and it stays 0 when the
     * intent carries no extras.
     */
    private int loginRequest;
    /**
     * String extra passed to start(); null when the activity was launched without it.
     */
    private String param;
    /**
     * Handles the openid login once a platform authorization completes; phone-code logins use
     * verifyCodePresenter instead.
     */
    private ElecUserPresenter loginPresenter;
    private LoginPresenter verifyCodePresenter;// 验证码框架

    /**
     * Receives the results of the getPlatformInfo calls made in onClick for the three social
     * buttons. Every outcome shows a toast, and only onComplete goes on to log in.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform to the server's type code, for example SINA gives 1. Any platform
            // outside the three handled falls back to 0, the same as QQ.
            int type;//类型:0 QQ，1新浪，2微信
            switch (platform) {
                case WEIXIN:
                    type = 2;
                    break;
                case QQ:
                    type = 0;
                    break;
                case SINA:
                    type = 1;
                    break;
                default:
                    type = 0;
                    break;
            }
            String iconUrl;
            String openid;
            String nickName;
            Logger.log(TAG, "umAuthListener====>" + platform.toString());
            // Reads the profile by the keys name, openid and iconurl. A key missing from the map
            // yields null, and that null is handed to the URL builder unchanged.
            nickName = data.get("name");
            openid = data.get("openid");
            iconUrl = data.get("iconurl");
            String url = ElecApi.buildElecUserLoginByOpenIDUrl(type, openid, nickName, iconUrl);
            loginPresenter.login(url);
            // 只记录字段名，不记录授权数据的值
            for (String key : data.keySet()) {
                Logger.log(TAG, "umAuthListener==>" + key);
            }
            Toast.makeText(getApplicationContext(), R.string.authorizeSuccess, Toast.LENGTH_SHORT).show();

        }

        // Authorization errors and cancels only show a toast; no login is attempted and the screen
        // stays as it was.
        @Override
        public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), R.string.authorizeFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), R.string.authorizeCancel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Starts the screen with a string extra under PARAM_KEY. This path sets no loginRequest, so
     * initIntentParams leaves it at 0.
     */
    public static void start(Context context, String getParam) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(PARAM_KEY, getParam);
        context.startActivity(intent);
    }

    /**
     * Launches for a result with request code 345 and writes the same value into the caller's
     * bundle under loginRequest. The bundle is changed in place and is also passed as the options
     * argument.
     */
    public static void startForResult(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, LoginActivity.class);
        bundle.putInt("loginRequest", 345);
        intent.putExtras(bundle);
        // Below Jelly Bean nothing is started, because the startActivityForResult overload that
        // takes an options bundle exists only from that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.startActivityForResult(intent, 345, bundle);
        }
    }

    /**
     * Installs a share config that requires authorization when user info is fetched, before any
     * getPlatformInfo call in onClick can run.
     */
    private void initShareConfig(){
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    /**
     * Copies launch extras into fields; a null intent or null bundle leaves the defaults
     * untouched.
     */
    private void initIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                loginRequest = bundle.getInt("loginRequest");
            }
            param = intent.getStringExtra(PARAM_KEY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_login);
        initShareConfig();
        initIntentParams();
        // initViews must run before setListeners and initInputActions, which use the views and
        // presenters it creates; calling them earlier would hit null fields.
        initViews();
        setListeners();
        initInputActions();
    }

    private void initViews() {
        loginCloseImage = (ImageView) findView(R.id.login_close);
        phoneNumEdit = (EditText) findView(R.id.phone_num);
        sendVerifyCodeText = (TextView) findView(R.id.send_verifycode);
        verifyCodeEdit = (EditText) findView(R.id.verify_code);
        loginButton = (Button) findView(R.id.login_btn);
        userPwdLoginText = (TextView) findView(R.id.user_pwd_login);
        weixinLoginImage = (ImageView) findView(R.id.wexin_login_image);
        qqLoginImage = (ImageView) findView(R.id.qq_login_image);
        weiboLoginImage = (ImageView) findView(R.id.webo_login_image);
        // 60000 ms in 1000 ms steps gives 60 ticks of countdown on the send-code text.
        sendCodeTimer = new CountDownTextView(60000, 1000, sendVerifyCodeText);
        // Both presenters are given the subscriptions object inherited from BaseActivity.
        loginPresenter = new ElecUserPresenter(subscriptions, this);
        verifyCodePresenter = new LoginPresenter(subscriptions, this);
    }

    private void setListeners() {
        loginCloseImage.setOnClickListener(this);
        sendVerifyCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userPwdLoginText.setOnClickListener(this);
        weixinLoginImage.setOnClickListener(this);
        qqLoginImage.setOnClickListener(this);
        weiboLoginImage.setOnClickListener(this);
        phoneNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button turns dark only when the number passes isValidPhoneNumber and the
                // code is exactly 4 characters. For example, a valid number with code 123 stays
                // light until a fourth digit is typed. Only the background changes; the button
                // stays clickable.
                if (CommonUtils.isValidPhoneNumber(s.toString()) && verifyCodeEdit.getText().toString().length() == 4 ) {
                    loginButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    loginButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }
            }
        });
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher with the roles swapped, so the colour is right
                // whichever field was edited last.
                if (s.toString().length() == 4 && CommonUtils.isValidPhoneNumber(phoneNumEdit.getText().toString())) {
                    loginButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    loginButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }

            }
        });
        // Registered during onCreate, before any send-code click is possible, so the callback is
        // in place when the first response arrives.
        verifyCodePresenter.setSendCodeCallback(new LoginPresenter.SendCodeCallback() {
            @Override
            public void onSendCodeResult(GsonObjectResult<String> gsonObjectResult) {
                int resultCode=gsonObjectResult.getStatus().getCode();
                // Only status 200 shows the sent toast; any other code produces no message here.
                if(resultCode==200){
                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon,R.string.verify_code_already_send);
                }
            }
        });
    }

    private void initInputActions() {
        // Next on the phone field moves on to the following input; Done on the code field submits.
        phoneNumEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done runs the same login() as the button and returns true to consume the action.
                // Other actions return false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                    return true;
                }
                return false;
            }
        });

        // 登录按钮点击，2秒内只响应一次
        f.d(loginButton).n(2L, TimeUnit.SECONDS)
                .g(new d.d.c_2() {
                    // onClick has no case for the login button, so button presses reach login()
                    // only through this subscription.
                    @Override
                    public void call(Object aVoid) {
                        login();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result to UMShareAPI so the platform authorization started in onClick can
        // finish and reach umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            //发送验证码
            case R.id.send_verifycode:
                // The number is saved in phoneNum. The countdown starts before the request is sent
                // and runs regardless of the request's result.
                phoneNum = phoneNumEdit.getText().toString();
                sendCodeTimer.start();
                verifyCodePresenter.sendCode(phoneNum);
                break;
            case R.id.login_close://关闭登录页面
                onBackPressed();
                break;
            case R.id.user_pwd_login://跳转至用户名密码页面
                intent = new Intent(LoginActivity.this, UserPwdActivity.class);
                startActivity(intent);
                // finish() removes this screen, so backing out of the password screen does not
                // return here.
                finish();
                break;
            case R.id.wexin_login_image:
                // The three social buttons differ only in the platform passed; their results
                // arrive in umAuthListener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.qq_login_image:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.webo_login_image:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // The keyboard is hidden and the shared CommonUtils toast is cancelled before the default
        // back handling closes the screen, so neither lingers afterwards.
        CommonUtils.hideSoftInput(this);
        if(CommonUtils.toast!=null){
            CommonUtils.toast.cancel();
        }
        super.onBackPressed();
    }

    /**
     * Checks the phone number first, then the code, for emptiness only. The login URL is sent
     * through loginByCode on the same presenter that requests verification codes.
     */
    private void login() {
        // Both fields are read fresh on each call, so the Done key and the button always use the
        // current text.
        phoneNum = phoneNumEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();

        UserPrefs.getOpenidUuid();
        //检查手机号、验证码是否为空
        if (TextUtils.isEmpty(phoneNum)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.phone_cant_be_empty);
        } else {
            if (TextUtils.isEmpty(verifyCode)) {
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.verify_code_cant_be_empty);
            } else {
                //登录请求
                verifyCodePresenter.loginByCode(ElecApi.buildElecUserLoginByCodeUrl(phoneNum, verifyCode));
            }
        }
    }
}
