/*
 * Password-reset screen: the user enters a verification code and a new password for the number
 * passed in the phone_code extra. Tapping the code text starts the countdown, shows a toast and
 * sends a GET request for a new code, whose reply is ignored. Submit checks both fields and posts
 * the mobile, the code and the password. On the expected success status it copies the returned
 * profile into UserPrefs and closes. The countdown is created at the end of onCreate, after
 * initViews has found the text view it drives.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.tool.CountDownTextView;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.BaseResponseHandler;
import cn.com.syrevan.environment.util.RequestHelper;
import cn.com.syrevan.environment.model.bean.item.UserInfoBean;

import com.android.a.s;
import com.b.a.f;

import java.util.HashMap;

/**
 * 编写新密码
 */
public class NewPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText verifyNumInput;
    private EditText passwordInput;
    private ImageView backImage;
    private ImageView closeImage;
    private Button submitButton;
    private TextView verifyCodeText;
    private CountDownTextView countDownTimer;
    /**
     * The number the reset applies to, read from the phone_code extra; it goes into the code
     * request query and into the mobile form field.
     */
    private String phoneCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pwd);
        phoneCode = getIntent().getStringExtra("phone_code");
        initViews();
        // Must come after initViews, which finds verifyCodeText; it runs 60000 ms with 1000 ms
        // ticks.
        countDownTimer = new CountDownTextView(60000, 1000, verifyCodeText);
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.new_pwd_login_back);
        closeImage = (ImageView) findViewById(R.id.new_pwd_login_close);
        verifyNumInput = (EditText) findViewById(R.id.new_pwd_verify_num);
        verifyCodeText = (TextView) findViewById(R.id.new_verify_code);
        passwordInput = (EditText) findViewById(R.id.new_pwd_code);
        submitButton = (Button) findViewById(R.id.submit_btn);
        // All four controls route to this activity's onClick.
        backImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        verifyCodeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.new_pwd_login_back:
                // Back closes this screen and opens FindCodeActivity, while close only finishes.
                finish();
                startActivity(new Intent(this, FindCodeActivity.class));
                break;
            case R.id.new_pwd_login_close:
                finish();
                break;
            case R.id.new_verify_code:
                // The countdown and the toast come before the request, so they appear whether or
                // not it succeeds; both response handlers do nothing.
                countDownTimer.start();
                CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.verify_code_already_send);
                // The number is appended to the query as is, without encoding.
                String codeUrl = "https://api.service.example/api/User/SendCode?mobile=" + phoneCode;
                RequestHelper.sendGetRequest(this, codeUrl, "get", new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void onError(s error) {

                    }
                });
                break;
            case R.id.submit_btn:
                // Both values are trimmed before the empty checks, so a field of only spaces is
                // rejected. The code is checked first, so with both fields empty only the code
                // warning appears.
                String verifyCode = verifyNumInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.verify_code_cant_be_empty);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, R.string.pwd_isEmpty);
                    return;
                }
                // Form body with three keys: the mobile from the extra, then the trimmed code and
                // password.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("mobile", phoneCode);
                map.put("code", verifyCode);
                map.put("password", password);
                String url = "https://api.service.example/api/User/ModifyPassword";

                RequestHelper.sendPostRequest(this, url, "post", map, new BaseResponseHandler(this, BaseResponseHandler.stringListener, BaseResponseHandler.errorListener) {
                    @Override
                    public void onSuccess(String response) {
                        f gson = new f();
                        UserInfoBean userInfoBean = gson.a(response, UserInfoBean.class);
                        // Success needs status 200 and also the exact success message text; a 200
                        // with any other message falls to the else branch and shows that message
                        // as a failure toast.
                        if (userInfoBean.getStatus().getCode() == 200 && userInfoBean.getStatus().getMessage().equals("操作成功")) {
                            // Copies each profile field of the response into UserPrefs; numeric
                            // fields become strings by concatenation with an empty string, and the
                            // activity finishes only after all of them are stored.
                            UserPrefs.setId(String.valueOf(userInfoBean.getData().getId()));
                            UserPrefs.setMobile(NewPasswordActivity.this, userInfoBean.getData().getMobile());
                            UserPrefs.setNickName(userInfoBean.getData().getNickname());
                            UserPrefs.setTagIds(userInfoBean.getData().getTagids());
                            UserPrefs.setVToken(NewPasswordActivity.this, userInfoBean.getData().getVToken());
                            UserPrefs.setUserType(NewPasswordActivity.this, userInfoBean.getData().getUserType() + "");
                            UserPrefs.setRank(NewPasswordActivity.this, userInfoBean.getData().getRank() + "");
                            UserPrefs.setOpenid(NewPasswordActivity.this, userInfoBean.getData().getOpenid());
                            UserPrefs.setLastDate(NewPasswordActivity.this, userInfoBean.getData().getLastdate());
                            UserPrefs.setIsVip(NewPasswordActivity.this, userInfoBean.getData().getIsVip() + "");
                            UserPrefs.setIndate(NewPasswordActivity.this, userInfoBean.getData().getIndate());
                            UserPrefs.setHeadImg(NewPasswordActivity.this, userInfoBean.getData().getHeadImg());
                            UserPrefs.setFollowerCount(NewPasswordActivity.this, userInfoBean.getData().getFollowerCount() + "");
                            UserPrefs.setFollowedCount(NewPasswordActivity.this, userInfoBean.getData().getFollowedCount() + "");
                            UserPrefs.setExperiencePoints(NewPasswordActivity.this, userInfoBean.getData().getExperiencePoints() + "");
                            NewPasswordActivity.this.finish();
                        } else {
                            CommonUtils.showCustomToast(R.mipmap.toast_fail_icon, userInfoBean.getStatus().getMessage());
                        }
                    }

                    @Override
                    public void onError(s error) {

                    }
                });
                break;
        }
    }
}
