/*
 * Lets the user set a new password with a verification code. The phone number arrives as the
 * "phoneNum" intent extra, submit() checks the two input fields locally, and modifyPassword posts
 * them to the ModifyPassword endpoint, closing the screen when the status code is 200. A tap on
 * the get-code view restarts verifyTimer and calls sendVerifyCode, which posts only the phone
 * number to SendCode. Both requests show the loading indicator first, dismiss it in every
 * callback, and pass logTag to HttpClient.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;

import java.util.HashMap;

import okhttp3.Call;

public class VerificationCodeFindActivity extends BaseActivity implements View.OnClickListener {

    private VCodeCountTime verifyTimer;
    private ImageView backView;
    private ImageView finishView;
    private EditText phoneEdit;
    private TextView getCodeView;
    private EditText codeEdit;
    private ImageView removeView;
    private TextView messageView;
    private Button submitButton;

    private String logTag = VerificationCodeFindActivity.class.getSimpleName();
    /**
     * Taken from the intent extra, and null if that extra is absent; it, not the text typed into
     * phoneEdit, is what both requests send under "mobile".
     */
    private String phoneNum;
    /**
     * Set by submit() from phoneEdit's trimmed text; modifyPassword sends it under the key "code".
     */
    private String mobile;
    /**
     * Set by submit() from codeEdit's trimmed text; it must have at least 6 characters before
     * modifyPassword runs.
     */
    private String password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code_find);
        phoneNum = getIntent().getStringExtra("phoneNum");
        initViews();
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.ivBack);
        finishView = (ImageView) findViewById(R.id.ivFinish);
        phoneEdit = (EditText) findViewById(R.id.edPhoneNum);
        getCodeView = (TextView) findViewById(R.id.tvGetVerification);
        codeEdit = (EditText) findViewById(R.id.edInputVerification);
        removeView = (ImageView) findViewById(R.id.ivRemove);
        messageView = (TextView) findViewById(R.id.tvAutomateLogin);
        submitButton = (Button) findViewById(R.id.btSubmit);

        backView.setOnClickListener(this);
        finishView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        verifyTimer = new VCodeCountTime(this, getCodeView);
        // The timer is started as soon as the screen opens, without any SendCode request here;
        // later requests come only from taps on getCodeView. isRun is set to true after each
        // start.
        verifyTimer.start();
        verifyTimer.isRun = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Opens FindCodeActivity on top instead of finishing, so this screen stays in the
                // back stack.
                goToFindCode();
                break;
            case R.id.ivFinish:
                finish();
                break;
            case R.id.btSubmit:
                submit();
                break;
            case R.id.tvGetVerification:
                // The timer restarts before the request is sent, whether or not SendCode later
                // succeeds.
                verifyTimer.start();
                verifyTimer.isRun = true;
                sendVerifyCode();
                break;
        }

    }

    /**
     * Checks run in order. An empty phoneEdit shows verification_error and stops. Otherwise
     * codeEdit must be non-empty and at least 6 characters long, so "12345" shows password_error
     * while "123456" goes on to modifyPassword.
     */
    private void submit() {
        mobile = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showError(R.string.verification_error);
        } else {
            password = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                showError(R.string.password_error);
            } else {
                modifyPassword();
            }
        }
    }

    private void modifyPassword() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        params.put("code", mobile);
        params.put("password", password);
        // The response is parsed as a CommonBean holding AccountBean data, but only its status
        // code and message are read. On a network error the indicator is just dismissed, with no
        // message.
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean data = (CommonBean) response;
                // Only status 200 counts as success. Any other code shows the server's message and
                // leaves the form open for another try.
                if (data.getStatus().getCode() == 200) {
                    showToast(getResources().getString(R.string.new_password_succeed), Toast.LENGTH_SHORT);
                    finish();
                } else {
                    showToast(data.getStatus().getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };
        HttpClient.request(this, "https://api.news-service.example/api/User/ModifyPassword", logTag, params, jsonCallback);
    }


    /**
     * Uses messageView as an inline error line: it sets the text, colour, 10sp size and gravity,
     * makes the view visible, then plays the shake animation on it.
     */
    private void showError(int pId) {
        messageView.setText(pId);
        messageView.setTextColor(getResources().getColor(R.color.phone_or_verify_color));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        messageView.setVisibility(View.VISIBLE);
        messageView.setGravity(Gravity.NO_GRAVITY);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        messageView.startAnimation(shake);
    }

    public void sendVerifyCode() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNum);
        JsonCallback jsonCallback = new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, String.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean data = (CommonBean) response;
                dismissLoading();
                // Success is silent; only a non-200 status shows its message.
                if (data.getStatus().getCode() != 200) {
                    showToast(data.getStatus().getMessage(), Toast.LENGTH_SHORT);
                }
            }
        };
        HttpClient.request(this, "https://api.news-service.example/api/User/SendCode", logTag, params, jsonCallback);
    }


    private void goToFindCode() {
        Intent mIntent = new Intent(this, FindCodeActivity.class);
        startActivity(mIntent);
        overridePendingTransition(R.anim.activity_pop_skip, R.anim.activity_pop_cut_to);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every close uses this exit animation, including the one
        // after a successful password change.
        overridePendingTransition(R.anim.activity_pop_transition, R.anim.activity_pop_down);
    }
}
