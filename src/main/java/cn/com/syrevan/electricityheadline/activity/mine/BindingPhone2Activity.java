/*
 * Second step of phone binding. It takes the number from the "mobile" extra, starts the resend
 * countdown at once, and sends the number, verification code and password to ModifyMobileV1. A 200
 * or 1110 reply stores the returned account in UserSession, sets RESULT_OK and finishes;
 * BindingPhone1Activity then passes that result on to its caller. The resend link calls SendCode
 * again and restarts the same countdown.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindingPhone2Activity extends BaseActivity implements View.OnClickListener{

    private String TAG = BindingPhone2Activity.class.getSimpleName();

    private ImageView leftBorderView;
    private TextView sendPhoneView;
    /**
     * Shows the empty-field prompts in submit; its button only dismisses it.
     */
    private ConfirmDialog loadingDialog3;
    private EditText codeInput;
    private TextView getCodeView;
    private ImageView removeView;
    private EditText passwordInput;

    private String mobile;
    /**
     * Built once in initViews with getCodeView, 60 * 1000 = 60000 ms in total and a 1000 ms step.
     * It is started on entry and again after each successful resend.
     */
    private VCodeCountTime countDownTimer;

    /**
     * Uses startActivity rather than startActivityForResult, so when the screen is launched this
     * way the RESULT_OK set in submit reaches no caller. BindingPhone1Activity builds its own
     * intent and launches for result.
     */
    public static void start(Activity ctx, String mobile) {
        Intent intent = new Intent(ctx, BindingPhone2Activity.class);
        intent.putExtra("mobile", mobile);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_phone2);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();

    }

    private void initViews() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        // With an empty or missing extra nothing is wired: there are no click listeners and no
        // countdown, and the view fields stay null.
        if(!TextUtils.isEmpty(mobile)){
            findViewById(R.id.tvBack).setOnClickListener(this);
            findViewById(R.id.btNext).setOnClickListener(this);

            codeInput=(EditText)findViewById(R.id.edPhoneNum);
            getCodeView=(TextView)findViewById(R.id.tvGetVerification);
            leftBorderView=(ImageView)findViewById(R.id.ivLeftBorder);
            passwordInput=(EditText) findViewById(R.id.edInputPassword);
            removeView = (ImageView)findViewById(R.id.ivRemove);
            sendPhoneView = (TextView)findViewById(R.id.tvSendPhone);

            getCodeView.setOnClickListener(this);
            sendPhoneView.setText(resources.getString(R.string.already_send_to_mobile)+mobile+resources.getString(R.string.send_code));
            removeView.setOnClickListener(this);
            countDownTimer = new VCodeCountTime(this, getCodeView, 60 * 1000L, 1000L);
            // The countdown starts immediately because the previous screen has just sent a code to
            // this number.
            countDownTimer.start();

            loadingDialog3 = new ConfirmDialog();
            passwordInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The clear icon is shown only while the password field has text.
                    if(charSequence.length()>0){
                        removeView.setVisibility(View.VISIBLE);
                    }else{
                        removeView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack://返回
                // Finishing without setResult leaves RESULT_CANCELED, which the first screen
                // passes on to its caller.
                finish();
                break;
            case R.id.btNext://下一步
                submit();
                break;
            case R.id.tvGetVerification://再次获取验证码
                sendCode(mobile);

                break;
            case R.id.ivRemove://清除密码
                passwordInput.setText("");
                removeView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both fields are trimmed before the checks, so input made only of spaces counts as empty and
     * shows a prompt without sending any request.
     */
    private void submit() {
        String code=codeInput.getText().toString().trim();
        String pwd=passwordInput.getText().toString().trim();
        if(TextUtils.isEmpty(code)){
            loadingDialog3.show(this, resources.getString(R.string.friendlyPrompt),
                    resources.getString(R.string.code_not_empty),
                    resources.getString(R.string.ensure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingDialog3.dismiss();
                        }
                    });
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            loadingDialog3.show(this, resources.getString(R.string.friendlyPrompt),
                    resources.getString(R.string.password_not_empty),
                    resources.getString(R.string.ensure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingDialog3.dismiss();
                        }
                    });
            return;
        }
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mobile", mobile);
        paramsMap.put("code",code);
        paramsMap.put("password",pwd);
        HttpClient.request(this, "https://backend.example/api/User/ModifyMobileV1", TAG, paramsMap, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class)) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object obj, int i) {
                CommonBean<AccountBean> bean = (CommonBean<AccountBean>) obj;
                if (bean == null || bean.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.code_error);
                } else {
                    // Status 1110 is handled exactly like 200. Either way getData() is passed to
                    // saveAccount without a null check.
                    if (bean.getStatus().getCode() == 200
                            ||bean.getStatus().getCode()==1110) {
                        UserSession.saveAccount(bean.getData());
                        BindingPhone2Activity.this.setResult(RESULT_OK);
                        finish();

                    } else {
                        ToastUtils.showToast(R.mipmap.toast_warn_icon,  bean.getStatus().getMessage());
                    }

                }
                // Runs on every reply path, including after finish() on success.
                dismissLoading();
            }
        });

    }

    /**
     * The parameter shadows the mobile field; onClick passes the field, that is the number
     * received from the first screen.
     */
    private void sendCode(String mobile) {
        showLoading();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        HttpClient.request(this, "https://backend.example/api/User/SendCode", TAG, paramsMap, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, String.class)) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object obj, int i) {
                CommonBean<String> bean = (CommonBean<String>) obj;
                if (bean == null || bean.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.send_code_failed);
                } else {
                    StatusBean statusBean = bean.getStatus();
                    if (bean.getStatus().getCode() == 200) {
                        ToastUtils.showToast(R.mipmap.toast_success_icon, statusBean.getMessage());
                        // The countdown restarts only on a 200 status; a failed resend leaves it
                        // as it is.
                        countDownTimer.start();
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, statusBean.getMessage());
                    }
                }
                dismissLoading();
            }
        });
    }

}
