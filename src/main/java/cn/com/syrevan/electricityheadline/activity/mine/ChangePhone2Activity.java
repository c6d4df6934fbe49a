/*
 * Second step of changing the account's phone number: it takes the number passed to start(), shows
 * it in a prompt, and collects the verification code sent to it. A 60-second VCodeCountTime starts
 * as soon as the screen opens and locks the resend label, and sendCode() restarts it after each
 * successful resend. submit() posts the number and the code to ModifyMobileV1. On a 200 status it
 * stores the returned AccountBean through UserSession, sets RESULT_OK and closes. Both requests
 * show the loading indicator and clear it in every callback path.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * description 更换手机：填写验证码
 */

public class ChangePhone2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Both requests pass this class name to HttpClient.request as their tag.
     */
    private String tag = ChangePhone2Activity.class.getSimpleName();
    /**
     * Number read from the "mobile" extra; both the resend request and the change request send it.
     */
    private String mobile;
    private EditText codeInput;
    private Button nextButton;
    private TextView sendCodeView;
    private VCodeCountTime countDownTimer;//获取验证码计时

    /**
     * The number travels under the "mobile" extra, the same key initViews reads back.
     * Because this uses startActivity, the RESULT_OK set after a successful change reaches a
     * caller only if that caller started this screen for a result.
     */
    public static void start(Activity activity, String mobile) {
        Intent intent = new Intent(activity, ChangePhone2Activity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_phone2);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
    }

    private void initViews() {

        mobile = getIntent().getStringExtra("mobile");

        // Views are looked up and listeners attached only when a number arrived. With a missing or
        // empty extra the layout is shown, but no click, text or timer handling is set up.
        if (!TextUtils.isEmpty(mobile)) {

            findViewById(R.id.tvBack).setOnClickListener(this);
            codeInput = (EditText) findViewById(R.id.etInputCode);
            sendCodeView = (TextView) findViewById(R.id.tvSendCode);
            nextButton = (Button) findViewById(R.id.btNext);
            nextButton.setOnClickListener(this);
            sendCodeView.setOnClickListener(this);

            //提示信息
            TextView sendPhoneView = (TextView) findViewById(R.id.tvSendPhone);
            // The prompt is the already_send_to_mobile string, then the number, then the send_code
            // string, joined with no separators.
            sendPhoneView.setText(resources.getString(R.string.already_send_to_mobile) + mobile + resources.getString(R.string.send_code));

            //获取验证码计时
            countDownTimer = new VCodeCountTime(this, sendCodeView, 60 * 1000L, 1000L);
            countDownTimer.start();

            codeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The background only shows whether any text is present: the light drawable
                    // when empty, the dark one otherwise. submit() still rejects an empty code on
                    // its own.
                    nextButton.setBackgroundResource(TextUtils.isEmpty(s.toString()) ? R.drawable.blue_light_bg_round : R.drawable.blue_dark_bg_round);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }

            });

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvBack:
                finish();
                break;

            case R.id.btNext:
                submit();
                break;

            case R.id.tvSendCode:
                // Resending is allowed only once the countdown has ended, when the timer has put
                // the verification_code label back.
                if (sendCodeView.getText().toString().equals(resources.getString(R.string.verification_code))) {
                    sendCode(mobile);
                }
                break;
        }
    }

    private void submit() {
        String code = codeInput.getText().toString();
        // An empty code is rejected locally with a warning toast, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.code_not_empty);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", "");

        // The indicator shown here is cleared in onError and at the end of onResponse, on both the
        // success and the failure branches.
        showLoading();
        HttpClient.request(this, "https://api.newsfeed.example/api/User/ModifyMobileV1", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class)) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean resp = (CommonBean) response;
                // A missing body or status is reported as a failed edit. Any status code other
                // than 200 shows the server's own message instead.
                if (resp == null || resp.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.edit_failed);
                } else {
                    if (resp.getStatus().getCode() == 200) {

                        ToastUtils.showToast(R.mipmap.toast_success_icon, resp.getStatus().getMessage());

                        //返回账号信息
                        AccountBean account = (AccountBean) resp.getData();
                        // The account returned with the 200 status replaces the stored session
                        // account before the screen closes.
                        UserSession.saveAccount(account);

                        //通知手机已更改
                        setResult(Activity.RESULT_OK);
                        finish();

                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, resp.getStatus().getMessage());
                    }
                }

                dismissLoading();
            }
        });
    }


    //获取验证码
    private void sendCode(final String phoneNumber) {
        // Only reachable from the resend label once the countdown has finished and the label
        // matches verification_code again.
        showLoading();
        //发送验证码
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        HttpClient.request(this, "https://api.newsfeed.example/api/User/SendCode", tag, map, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, String.class)) {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object response, int id) {

                CommonBean resp = (CommonBean) response;

                if (resp == null || resp.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.send_code_failed);
                } else {
                    if (resp.getStatus().getCode() == 200) {
                        // Restarting the timer locks the resend label for another 60 seconds. A
                        // failed send leaves the label as it was, so the user can retry at once.
                        countDownTimer.start();
                        ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.code_send_success);
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, resp.getStatus().getMessage());
                    }
                }
                dismissLoading();
            }
        });
    }

}
