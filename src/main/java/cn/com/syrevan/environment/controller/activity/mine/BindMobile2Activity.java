/*
 * Second step of binding a mobile number. It reads the number passed in the intent, shows it, and
 * starts a countdown on the resend text. The resend subscription restarts that countdown and asks
 * LoginPresenter for another code. The bind subscription checks the code and password fields, then
 * passes a URL built by ElecApi to modifyMobile. On status 200, MobileCallback saves the number to
 * UserPrefs and opens SettingsActivity through startClearTop; otherwise it shows the server
 * message in a prompt. readArguments must run before findViews, which writes mobile into the
 * header text.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.model.api.elec.ElecApi;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;
import cn.com.syrevan.environment.presenter.LoginPresenter;
import cn.com.syrevan.environment.storage.UserPrefs;
import cn.com.syrevan.environment.tool.CountDownTextView;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.image.PromptDialog;

import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 描述: 绑定手机第二步，输入验证码和新密码
 */
public class BindMobile2Activity extends BaseActivity implements View.OnClickListener{

    @SuppressWarnings("unused")
    private final static String  TAG = BindMobile2Activity.class.getSimpleName();
    /**
     * Intent extra key shared by start and readArguments.
     */
    private static final String MOBILE_KEY       = "mobile";

    private ImageView backImage;
    private TextView mobileNumText;
    /**
     * Both subscriptions are kept so onDestroy can unsubscribe them.
     */
    private Subscription sendCodeSubscription;
    private Subscription bindSubscription;

    private EditText verifyCodeInput;
    private TextView sendCodeText;
    private EditText newPasswordInput;
    private ImageView clearIcon;
    private Button bindButton;
    private TextView verifyCodeError;
    /**
     * Number taken from the launching intent; it is null if the extra was not supplied.
     */
    private String mobile;
    private CountDownTextView countDownTimer;
    private PromptDialog dialogHelper;

    private LoginPresenter loginPresenter;

    public static void start(Context context, String mobile) {
        Intent starter = new Intent(context, BindMobile2Activity.class);
        starter.putExtra(MOBILE_KEY, mobile);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile2);
        setStatusBarColor(R.color.white);
        readArguments();
        findViews();
        setupListeners();
        setupClicks();
        // Built with 60 * 1000 = 60000 and 1000 and started at once, because BindMobile1Activity
        // opens this screen only after a code request returned 200.
        countDownTimer = new CountDownTextView(60 * 1000, 1000, sendCodeText);
        countDownTimer.start();
        dialogHelper=new PromptDialog();
    }
    private void readArguments() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra(MOBILE_KEY);
    }

    private void findViews() {
        backImage = (ImageView)findViewById(R.id.backImg);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_et);
        sendCodeText = (TextView) findViewById(R.id.send_verifycode);
        newPasswordInput = (EditText) findViewById(R.id.newPassword);
        clearIcon = (ImageView) findView(R.id.clearIcon);
        verifyCodeError = (TextView)findViewById(R.id.verificationCodeError);
        bindButton = (Button) findViewById(R.id.bindMobile);
        mobileNumText = (TextView)findViewById(R.id.mobileNumTv);
        // The text says a verification code was sent to this number. mobile must already be read
        // here, otherwise the text shows "null".
        mobileNumText.setText("已向手机号"+mobile+"发送验证码");
        // Created here because setupListeners registers the presenter's callbacks right after.
        loginPresenter = new LoginPresenter(subscriptions, this);
    }

    private void setupListeners() {
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The error label is hidden as soon as any code is typed. It is not shown again
                // when the field is cleared; only the bind check makes it visible.
                if (!TextUtils.isEmpty(s.toString())){
                    verifyCodeError.setVisibility(View.INVISIBLE);
                }
            }
        });
        newPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String passwordText = s.toString();
                clearIcon.setVisibility(TextUtils.isEmpty(passwordText) ? View.GONE : View.VISIBLE);
                // The background turns dark at six characters: "12345" stays light and "123456"
                // turns dark. The button still acts at any length, and only an empty password is
                // rejected on submit.
                if (passwordText.length() < 6)   {
                    bindButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                } else {
                    bindButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                }
            }
        });
        // Serves the resend action: status 200 shows the success toast, any other code shows the
        // server message.
        loginPresenter.setSendCodeCallback(new LoginPresenter.SendCodeCallback() {
            @Override
            public void onSendCodeResult(GsonObjectResult<String> gsonObjectResult) {
                if (gsonObjectResult.getStatus().getCode() == 200) {
                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.verify_code_already_send);
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, gsonObjectResult.getStatus().getMessage());
                }
            }
        });
        loginPresenter.setMobileCallback(new LoginPresenter.MobileCallback() {
            @Override
            public void onMobileResult(GsonObjectResult<Boolean> gsonObjectResult) {
                // The number is saved to UserPrefs before SettingsActivity.startClearTop is called
                // with it.
                if (gsonObjectResult.getStatus().getCode() == 200) {
                    UserPrefs.setMobile(BindMobile2Activity.this, mobile);
                    SettingsActivity.startClearTop(BindMobile2Activity.this, mobile);
                } else {
                    String showMsg = gsonObjectResult.getStatus().getMessage();
                    dialogHelper.showPrompt(BindMobile2Activity.this, resources.getString(R.string.prompt),showMsg,
                                    14, resources.getColor(R.color.black),
                                    resources.getString(R.string.ensure), resources.getColor(R.color.master_tone), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialogHelper.dismiss();
                                        }
                                    });

                }
            }
        });
    }



    private void setupClicks() {
        sendCodeSubscription = RxView.d(sendCodeText).n(2L, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The countdown restarts before the request is sent, whatever the request's
                    // outcome.
                    countDownTimer.start();
                    loginPresenter.sendCode(mobile);
                }
            });
        bindSubscription = RxView.d(bindButton).n(2L, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The checks run in order: an empty code shows the inline error, then an empty
                    // password shows a prompt. Neither field is trimmed, so spaces count as
                    // content.
                    if (TextUtils.isEmpty(verifyCodeInput.getText().toString())){
                        verifyCodeError.setVisibility(View.VISIBLE);
                    }else if (TextUtils.isEmpty(newPasswordInput.getText().toString())){
                        dialogHelper.showPrompt(BindMobile2Activity.this,resources.getString(R.string.prompt),resources.getString(R.string.password_cannot_empty),
                                14, resources.getColor(R.color.black),
                                resources.getString(R.string.ensure), resources.getColor(R.color.master_tone), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismiss();
                                    }
                                });
                    }else {
                        // The URL is built from the number, the code and the new password. Its
                        // result comes back through the MobileCallback registered in
                        // setupListeners.
                        loginPresenter.modifyMobile(ElecApi.buildElecModifyPasswordUrl(mobile, verifyCodeInput.getText().toString(), newPasswordInput.getText().toString()));

                    }
                }
            });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearIcon:
                // Clears only the password field; the TextWatcher then updates the icon and
                // button.
                newPasswordInput.setText(R.string.none);
                break;
            case R.id.backImg:
                 onBackPressed();
                 break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each subscription is released only if it exists and is still subscribed, before
        // super.onDestroy runs.
        if (sendCodeSubscription != null && !sendCodeSubscription.isUnsubscribed()) {
            sendCodeSubscription.unsubscribe();
        }
        if (bindSubscription != null && !bindSubscription.isUnsubscribed()) {
            bindSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
