/*
 * Runs the login screen, which offers three ways in: phone plus SMS code, phone plus password, and
 * WeChat, QQ or Sina authorization through UMShareAPI. onCreate binds the views and calls
 * toggleLoginMode once, so the screen opens in code mode. The login button goes through login to
 * loginWithCode or loginWithPassword, and the platform buttons go through authListener to
 * loginWithOpenId. Every successful login saves the account with UserSession, posts the push token
 * through uploadPushInfo, sets RESULT_OK and finishes. All requests except the push upload carry
 * the tag that onDestroy cancels.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录activity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Requests are posted under this tag so that onDestroy can cancel them together through
     * HttpClient.cancelTag(tag).
     */
    private String tag = LoginActivity.class.getSimpleName();
    private ImageView backButton;
    private TextView titleView;
    private EditText phoneInput;
    private TextView getCodeButton;
    private TextView phoneErrorView;
    private EditText verifyCodeInput;
    private EditText passwordInput;
    private ImageView leftBorderView;
    private TextView findCodeView;
    private ImageView removeButton;
    private TextView automateLoginView;
    private Button loginButton;
    private TextView namePasswordLoginView;

    private ImageView weChatButton;
    private ImageView qqButton;
    private ImageView sinaButton;

    /**
     * Rebuilt on each sendCode call and started only when the code request answers 200.
     */
    private VCodeCountTime verifyCodeTimer;
    /**
     * Filled by isPhoneValid as a side effect. loginWithPassword and loginWithCode send this
     * value, so that check must run before either of them.
     */
    private String phone;
    /**
     * login fills this with the trimmed code or password just before the matching login request
     * reads it.
     */
    private String credential;
    /**
     * After the first toggle this reads inverted. onCreate flips it to false while the code field
     * is shown, and it is true while the password field is shown. login and inputWatcher both
     * rely on that reading.
     */
    private boolean verifyCodeMode = true;

    /**
     * Starts the screen with a plain startActivity, so no caller receives the RESULT_OK that a
     * successful login sets.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Takes either a BaseActivity or a BaseFragment, so the result returns to whichever one
     * started the screen. For a fragment the intent is built from its host activity but started
     * through the fragment, so the fragment's own onActivityResult gets requestCode. Any other
     * object starts nothing.
     */
    public static void startForResult(Object context, int requestCode) {
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            Intent intent = new Intent(baseActivity, LoginActivity.class);
            baseActivity.startActivityForResult(intent, requestCode);
        }
        if (context instanceof BaseFragment) {
            BaseFragment fragment = (BaseFragment) context;
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        // This first toggle runs while verifyCodeMode is true. It shows the code field, then flips
        // the flag to false, which is the reading login expects for code mode.
        toggleLoginMode();
        // The watcher is added after the toggle, so the toggle's setText calls do not reach it. It
        // is attached to the code field only, never to the password field.
        verifyCodeInput.addTextChangedListener(inputWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any code or login request still in flight, so its callback does not update this
        // destroyed screen. The release call pairs with the UMShareAPI.get(this) calls made for
        // platform login.
        HttpClient.cancelTag(tag);
        UMShareAPI.get(this).release();
    }

    private void initViews() {
        setStatusBarColor(R.color.white);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvLoginTitle);
        phoneInput = (EditText) findViewById(R.id.edPhoneNum);
        getCodeButton = (TextView) findViewById(R.id.tvGetVerification);
        phoneErrorView = (TextView) findViewById(R.id.tvPhoneError);
        verifyCodeInput = (EditText) findViewById(R.id.edInputVerification);
        passwordInput = (EditText) findViewById(R.id.edInputPassword);
        leftBorderView = (ImageView) findViewById(R.id.ivLeftBorder);
        findCodeView = (TextView) findViewById(R.id.tvFindCode);
        removeButton = (ImageView) findViewById(R.id.ivRemove);
        automateLoginView = (TextView) findViewById(R.id.tvAutomateLogin);
        loginButton = (Button) findViewById(R.id.btLogin);
        namePasswordLoginView = (TextView) findViewById(R.id.tvNamePasswordLogin);
        weChatButton = (ImageView) findViewById(R.id.ivWeChat);
        qqButton = (ImageView) findViewById(R.id.ivQQ);
        sinaButton = (ImageView) findViewById(R.id.ivSina);

        // Every clickable view shares this activity as its listener, and onClick dispatches on the
        // view id.
        backButton.setOnClickListener(this);
        namePasswordLoginView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        findCodeView.setOnClickListener(this);
        weChatButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);
    }

    private void openFindCode() {
        Intent intent = new Intent(this, FindCodeActivity.class);
        // Request code 1 is the one onActivityResult answers by closing this screen, whatever
        // result the find-code screen returns.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_pop_in, R.anim.activity_pop_out);
    }

    @Override
    public void finish() {
        // Each close, including the one after a successful login, plays the pop-down exit
        // animation instead of the default.
        super.finish();
        overridePendingTransition(R.anim.activity_pop_transition, R.anim.activity_pop_down);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvFindCode:
                openFindCode();
                break;
            case R.id.tvGetVerification:
                requestVerifyCode();
                break;
            case R.id.ivRemove:
                // Only the code field has a remove button. Clearing the text reaches inputWatcher,
                // which hides the button again.
                verifyCodeInput.setText("");
                break;
            case R.id.tvNamePasswordLogin:
                toggleLoginMode();
                break;
            case R.id.btLogin:
                login();
                break;
            case R.id.ivWeChat:
                // getPlatformInfo runs the platform authorization. Its outcome arrives in
                // authListener, which starts the server login.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.ivQQ:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.ivSina:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void requestVerifyCode() {
        if (isPhoneValid()) {
            // The code request is sent only when the phone number passed validation.
            sendCode();
        }
    }

    /**
     * 判断手机号是否有效
     */
    private boolean isPhoneValid() {
        boolean flag = false;
        phone = phoneInput.getText().toString().trim();
        // An invalid number shows the error view and shakes it. A valid number hides it with
        // INVISIBLE, which keeps its layout space.
        if (!ToastUtils.isPhoneNumber(phone)) {
            phoneErrorView.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            phoneErrorView.startAnimation(shake);
        } else {
            phoneErrorView.setVisibility(View.INVISIBLE);
            flag = true;
        }
        return flag;
    }

    /**
     * While the code field is shown (verifyCodeMode false) and holds text, the remove button
     * appears and the hint view returns to the automate_login text, 10sp, centered. This undoes
     * the error styling login applies to an empty code. Empty text, or password mode, hides the
     * button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!verifyCodeMode) {
                if (s.length() > 0) {
                    removeButton.setVisibility(View.VISIBLE);
                    automateLoginView.setText(R.string.automate_login);
                    automateLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    automateLoginView.setTextColor(getResources().getColor(R.color.automate_login_color));
                    automateLoginView.setGravity(Gravity.CENTER);
                } else {
                    removeButton.setVisibility(View.GONE);
                }
            } else {
                removeButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * With an invalid phone number nothing else happens besides the shake shown by isPhoneValid.
     */
    private void login() {
        if (isPhoneValid()) {
            if (!verifyCodeMode) {
                // The code is trimmed, so a code made only of spaces counts as empty and gets the
                // error styling instead of a request.
                credential = verifyCodeInput.getText().toString().trim();
//                检测verifyCodeInput内容是否为空：否显示错误信息
                if (TextUtils.isEmpty(credential)) {
                    automateLoginView.setText(R.string.verification_error);
                    automateLoginView.setTextColor(getResources().getColor(R.color.phone_or_verify_color));
                    automateLoginView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    automateLoginView.setGravity(Gravity.NO_GRAVITY);
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    automateLoginView.startAnimation(shake);
                } else {
                    loginWithCode();
                }
            } else {
                // Length is checked after trimming. A 5-character password, or one padded with
                // spaces to 6, shows the length toast and sends nothing. Anything from 6 to 20
                // characters goes on to loginWithPassword.
                credential = passwordInput.getText().toString().trim();
//                登录：验证密码长度，正确时登录
                if (credential.length() < 6 || credential.length() > 20) {
                    showToast(getResources().getString(R.string.password_length), 0);
                    return;
                }
                loginWithPassword();
            }
        }
    }

    /**
     * 发送请求，获取验证码
     */
    public void sendCode() {
        showLoading();
        // The number is read from the input again here rather than from phone, because this path
        // never calls login.
        verifyCodeTimer = new VCodeCountTime(this, getCodeButton);
        String mobile = phoneInput.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        Type type = TypeUtils.newParameterizedType(CommonBean.class, String.class);
        HttpClient.request(this, "https://api.portal.example/api/User/SendCode", tag, params, new JsonCallback(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error only hides the loading view. No message is shown and the timer
                // does not start, so the button stays available for another try.
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean bean = (CommonBean) response;
                dismissLoading();
                if (bean.getStatus().getCode() == 200) {
                    verifyCodeTimer.start();
                    verifyCodeTimer.isRun = true;
                } else {
                    showToast(bean.getStatus().getMessage(), 0);
                }
            }
        });
    }

    /**
     * 密码登录
     */
    private void loginWithPassword() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        // credential and phone were set by login and isPhoneValid right before this call.
        params.put("password", credential);
        params.put("mobile", phone);
        Type type = TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class);
        HttpClient.request(this, "https://api.portal.example/api/User/UserLogin", tag, params, new JsonCallback(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean.getStatus().getCode() == 200) {
                    // On success the account is saved, then the push info is sent with its token.
                    // RESULT_OK is set before finishing so the caller can react to the login.
                    UserSession.saveAccount((AccountBean) bean.getData());
                    uploadPushInfo();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.getStatus().getMessage(), 0);
                }
            }
        });
    }

    /**
     * 验证码登录
     */
    private void loginWithCode() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        // Same request shape as the password login, with the code sent under code. The success
        // path matches as well and sets no login type.
        params.put("code", credential);
        params.put("mobile", phone);
        Type type = TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class);
        HttpClient.request(this, "https://api.portal.example/api/User/UserLoginByCode", tag, params, new JsonCallback(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean bean = (CommonBean) response;
                if (bean.getStatus().getCode() == 200) {
                    UserSession.saveAccount((AccountBean) bean.getData());
                    uploadPushInfo();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.getStatus().getMessage(), 0);
                }
            }
        });
    }

    /**
     * 切换登录模式
     */
    private void toggleLoginMode() {
        // Both inputs are cleared first, so text typed in one mode never carries over into the
        // other.
        verifyCodeInput.setText("");
        passwordInput.setText("");
        if (verifyCodeMode) {
            titleView.setText(R.string.title_login);
            getCodeButton.setVisibility(View.VISIBLE);
            findCodeView.setVisibility(View.GONE);
            leftBorderView.setImageResource(R.mipmap.ic_login_verify);
            automateLoginView.setVisibility(View.VISIBLE);
            namePasswordLoginView.setText(R.string.name_password_login);
            passwordInput.setVisibility(View.GONE);
            verifyCodeInput.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.name_pwd_login);
            getCodeButton.setVisibility(View.GONE);
            findCodeView.setVisibility(View.VISIBLE);
            leftBorderView.setImageResource(R.mipmap.ic_pwd);
            automateLoginView.setVisibility(View.INVISIBLE);
            namePasswordLoginView.setText(R.string.exempt_password_login);
            passwordInput.setVisibility(View.VISIBLE);
            verifyCodeInput.setVisibility(View.GONE);
        }
        // The flip comes last, so the branch above reads the old value and builds the screen for
        // the mode being entered.
        verifyCodeMode = !verifyCodeMode;
    }

    /**
     * 其他平台授权登录时的回调函数
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // loginType is sent as otype: Sina 1, WeChat 2, QQ and any other platform 0. The QQ
            // case falls through to default, which only breaks, so the value stays 0.
            int loginType = 0;
            switch (share_media) {
                case SINA:
                    loginType = 1;
                    break;
                case WEIXIN:
                    loginType = 2;
                    break;
                case QQ:
                    loginType = 0;
                default:
                    break;
            }
            Log.i(tag, "umAuthListener====>" + share_media.toString());
            String nickname = map.get("name");
            // The account id prefers unionid, then uid, then openid. For example, a map with a
            // non-empty unionid sends that value and ignores the others. An empty value counts as
            // missing, so the next key is tried.
            String openid = "";
            if (!TextUtils.isEmpty(map.get("unionid"))) {
                openid = map.get("unionid");
            } else {
                if (!TextUtils.isEmpty(map.get("uid"))) {
                    openid = map.get("uid");
                } else {
                    openid = map.get("openid");
                }
            }
            // For Sina (type 1) the avatar is read from avatar_large, and for the other platforms
            // from iconurl.
            String image = loginType == 1 ? map.get("avatar_large") : map.get("iconurl");
            loginWithOpenId(loginType, nickname, openid, image);
            // This toast reports the platform authorization only. It shows as soon as the server
            // request is sent, before any answer arrives.
            Toast t = Toast.makeText(getApplicationContext(), R.string.authorize_success, Toast.LENGTH_SHORT);
            t.show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast t = Toast.makeText(getApplicationContext(), R.string.authorize_fail, Toast.LENGTH_SHORT);
            t.show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast t = Toast.makeText(getApplicationContext(), R.string.authorize_cancel, Toast.LENGTH_SHORT);
            t.show();
        }
    };

    /**
     * 通过平台授权信息登录
     */
    private void loginWithOpenId(final int type, String nicename, String openid, String headimg) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        // otype goes out as a decimal string, so WeChat's 2 becomes "2".
        params.put("otype", type + "");
        params.put("nicename", nicename);
        params.put("openid", openid);
        params.put("headimg", headimg);
        // Named type2 because a local variable cannot reuse the name of the int parameter type.
        // That parameter is final so the callback below can read it.
        Type type2 = TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class);
        HttpClient.request(this, "https://api.portal.example/api/User/UserLoginByOpenID", tag, params,
                new JsonCallback(type2) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        CommonBean bean = (CommonBean) response;
                        // This callback checks for a missing body or status and shows the failure
                        // toast in that case.
                        if (bean == null || bean.getStatus() == null) {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
                        } else if (bean.getStatus().getCode() == 200) {
                            UserSession.saveAccount((AccountBean) bean.getData());
                            uploadPushInfo();
                            // Only this login path records the login type, and it does so after
                            // the account is saved.
                            UserSession.setLoginType(type);
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to UMShareAPI first so the platform authorization can complete. Request code
        // 1, used by openFindCode, then closes this screen too.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                finish();
                break;
        }
    }

    /**
     * Sends the stored push device token, or an empty string when nothing is saved under
     * uPushDeviceToken, together with a fixed alias. Each success path calls it after saveAccount
     * and before finish, and nothing waits for its answer.
     */
    private void uploadPushInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("device_token", AppPrefs.getInstance(this).getString("uPushDeviceToken", ""));
        params.put("alias", "303");
        Type type = TypeUtils.newParameterizedType(CommonBean.class, Object.class);
        // The URL itself is the tag here, so HttpClient.cancelTag(tag) in onDestroy does not match
        // this request. Replies and errors are ignored.
        HttpClient.request(this, "https://api.portal.example/api/User/SetPushInfo",
                "https://api.portal.example/api/User/SetPushInfo", params,
                new JsonCallback(type) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }
}
