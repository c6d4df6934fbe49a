/*
 * Runs the phone-and-password login screen and its social login buttons. AccountLogin checks the
 * two fields, posts them with RequestHelper, and on a success status saves the returned
 * UsersAppBean to UserPrefs and closes the screen. The WeChat, QQ and Weibo buttons start a
 * UMShareAPI authorization instead. Its listener maps the platform to a numeric type and passes a
 * URL built from the openid, nickname and icon to loginPresenter.login. The other buttons move
 * between this screen, LoginActivity and FindCodeActivity.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.model.bean.base.UsersAppBean;
import cn.com.syrevan.environment.model.bean.item.UserInfoBean;
import cn.com.syrevan.environment.presenter.ElecUserPresenter;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.Logger;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.storage.UserPrefs;

import com.android.a.s;
import com.b.a.f;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UserPwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private ImageView closeButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView findCodeText;
    private TextView loginText;
    private Button loginButton;
    private ImageView weixinButton;
    private ImageView qqButton;
    private ImageView weiboButton;
    private ElecUserPresenter loginPresenter;
    /**
     * mobile holds the trimmed phone text from the last AccountLogin call. It is assigned before
     * any check, so it holds even input that was rejected.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userpwd);
        initViews();
        // The presenter is given the inherited subscriptions and this activity. Social login
        // clicks use it, so it must exist before authListener.onComplete can run.
        loginPresenter = new ElecUserPresenter(subscriptions, this);
    }

    private void initViews() {
        backButton = (ImageView) findView(R.id.user_pwd_login_back);
        closeButton = (ImageView) findView(R.id.user_pwd_login_close);
        phoneEdit = (EditText) findView(R.id.user_pwd_phone_num);
        passwordEdit = (EditText) findView(R.id.user_pwd_code);
        findCodeText = (TextView) findView(R.id.find_code);
        loginText = (TextView) findView(R.id.user_pwd_login);
        loginButton = (Button) findView(R.id.user_pwd_login_btn);
        weixinButton = (ImageView) findView(R.id.wexin_login_image2);
        qqButton = (ImageView) findView(R.id.qq_login_image2);
        weiboButton = (ImageView) findView(R.id.webo_login_image2);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        findCodeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI is handed every activity result so the social authorizations started in
        // onClick can complete and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 调转到验证码登录接口
            case R.id.user_pwd_login:
                // Both the code-login link and the back arrow close this screen and open
                // LoginActivity, so this screen is replaced and not stacked. Close, by contrast,
                // only finishes.
                finish();
                startActivity(new Intent(UserPwdActivity.this,LoginActivity.class));
                break;
            // 返回接口
            case R.id.user_pwd_login_back:
                finish();
                startActivity(new Intent(UserPwdActivity.this,LoginActivity.class));
                break;
            // 关闭接口
            case R.id.user_pwd_login_close:
                finish();
                break;
            // 忘记密码接口
            case R.id.find_code:
                // FindCodeActivity is started and this screen finished, so pressing back there
                // does not return here.
                startActivity(new Intent(UserPwdActivity.this, FindCodeActivity.class));
                finish();
                break;

            case R.id.user_pwd_login_btn:
                AccountLogin();
                break;
            case R.id.wexin_login_image2:
                UMShareAPI.get(this).getPlatformInfo(UserPwdActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq_login_image2:
                UMShareAPI.get(this).getPlatformInfo(UserPwdActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.webo_login_image2:
                UMShareAPI.get(this).getPlatformInfo(UserPwdActivity.this, SHARE_MEDIA.SINA, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * Runs three checks in order: empty phone, empty password, then phone format. Each failed
     * check shows a warning toast and returns before any request is sent. Only input that passes
     * all three is posted.
     */
    private void AccountLogin() {

        // step 1 : execute account login
        mobile = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon,
                    R.string.pleaseInputCorrectMobile);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.pwd_isEmpty);
            return;
        }
        // test accounts are "100100000" followed by two digits
        if(!CommonUtils.isValidPhoneNumber(mobile) && (mobile.length() < 2
                || !TextUtils.equals(mobile.substring(0, mobile.length() - 2), "100100000"))) {
            CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.mobile_format_incorrect);
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        // The body carries the phone and password under the keys mobile and password, both already
        // trimmed.
        map.put("password", password);

        // 账号登录
        RequestHelper.sendPostRequest(UserPwdActivity.this, "https://api.newsapp.example/api/User/UserLogin", "post", map, new
                BaseResponseHandler(this,BaseResponseHandler.stringListener, BaseResponseHandler
                .errorListener) {
            @Override
            public void onSuccess(String data) {
                Log.d("LxMsg", "账号密码登陆成功回调：" + data.toString());

                f gson = new f();
                // The response is parsed twice. objResult supplies the status and the UsersAppBean
                // to save, and bean is used only for the failure message.
                GsonObjectResult objResult = GsonObjectResult.fromJson(data, UsersAppBean.class);
                UserInfoBean bean = gson.a(data, UserInfoBean.class);

                // Success needs both code 200 and a message exactly equal to the compared text. A
                // 200 with any other message takes the failure branch and toasts the server's
                // message.
                if (objResult.getStatus().getCode() == 200 && objResult.getStatus()
                        .getMessage().equals("操作成功")) {
                    // The user info is saved before finish, so the saved account is already in
                    // place when this screen closes.
                    UserPrefs.saveUsersAppInfo((UsersAppBean) objResult.getData());
                    UserPwdActivity.this.finish();
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, bean.getStatus()
                            .getMessage());
                }
            }
            @Override
            public void onError(s error) {
                // A request error is only logged, and the user sees no toast for it.
                Log.d("LxMsg", "账号密码登陆失败回调：" + error.toString());
            }
        });
    }

    private UMAuthListener authListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // platformType uses the same codes as the bind screen (0 QQ, 1 SINA, 2 WEIXIN). Any
            // other platform keeps the default 0.
            int platformType = 0;
            switch (platform) {
                case QQ:
                    platformType = 0;
                    break;
                case SINA:
                    platformType = 1;
                    break;
                case WEIXIN:
                    platformType = 2;
                    break;
            }

            Logger.log(className, "umAuthListener====>" + platform.toString());
            // The nickname, openid and icon URL are read by map key. A missing key gives null,
            // which goes into the URL unchanged.
            String nickname = data.get("name");
            String openId = data.get("openid");
            String iconurl = data.get("iconurl");

            // The login request is only started here, and its outcome is handled by the presenter.
            loginPresenter.login(ElecApi_2.buildElecUserLoginByOpenIDUrl(platformType, openId, nickname, iconurl));

            for (String key : data.keySet()) {
                Logger.log(className, "umAuthListener==>" + key);
            }
            // This toast reports that authorization succeeded, and it is shown right after the
            // login request is issued, before any login reply arrives.
            Toast.makeText(getApplicationContext(), R.string.authorizeSuccess, Toast
                    .LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization errors and cancels only show a toast. No request is sent and the
            // screen stays open.
            Toast.makeText(getApplicationContext(), R.string.authorizeFail, Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), R.string.authorizeCancel, Toast.LENGTH_SHORT)
                    .show();
        }
    };
}
