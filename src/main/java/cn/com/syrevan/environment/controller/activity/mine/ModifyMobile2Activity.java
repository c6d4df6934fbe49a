/*
 * Second step of changing the mobile number: shows the number a code was sent to, takes the code
 * from the user and submits the change. The number comes from the launch intent and is used for
 * display, for resending and for the modify request. The presenter carries two callbacks, one for
 * resend results and one for the modify result, which on success returns to SettingsActivity
 * through startClearTop. A throttled click stream on the resend text starts the countdown and
 * resends; it is kept in a field so onDestroy can release it.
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
import android.widget.TextView;

import cn.com.syrevan.environment.R;
import cn.com.syrevan.environment.base.BaseActivity;
import cn.com.syrevan.environment.presenter.LoginPresenter;
import cn.com.syrevan.environment.util.image.PromptDialog;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.tool.CountDownTextView;
import cn.com.syrevan.environment.model.api.elec.ElecApi_2;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;

import com.jakewharton.rxbinding.b.f;

import d.d.c_2;
import d.o;

import java.util.concurrent.TimeUnit;

/**
 * Modify mobile phone(Input verification code)
 */

public class ModifyMobile2Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ModifyMobile2Activity";
    /**
     * Intent key shared by launch and onCreate; both sides must use the same string for the number
     * to arrive.
     */
    private static final String EXTRA_MOBILE = "mobile";

    private EditText mobileInput;
    private TextView sendCodeText;
    private Button confirmButton;
    private TextView mobileNumText;
    private PromptDialog dialogHelper;
    private TextView titleLeftText;
    private TextView titleMidText;
    private LoginPresenter presenter;
    private CountDownTextView countDownTimer;
    /**
     * Holds the click stream built at the end of initListeners until onDestroy releases it.
     */
    private o subscription;
    private String mobile;

    public static void launch(Context context, String mobile) {
        Intent intent = new Intent(context, ModifyMobile2Activity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile2);
        // Read before initViews because the status text built there and every later request use
        // it.
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        initViews();
        initListeners();
    }

    private void initViews() {
        titleLeftText = (TextView) findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView) findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText(R.string.none);
        titleMidText.setText(R.string.modifyMobile);

        mobileNumText = (TextView) findViewById(R.id.mobileNumTv);
        // The status line is a fixed sentence with the number spliced in.
        mobileNumText.setText("已经向手机号" + mobile + "发送验证码");
        mobileInput = (EditText) findViewById(R.id.inputMobileEt);
        sendCodeText = (TextView) findViewById(R.id.sendVerifycode);
        confirmButton = (Button) findViewById(R.id.confirmBtn);
        presenter = new LoginPresenter(subscriptions, this);
        dialogHelper = new PromptDialog();
        // 60000 ms in total with a 1000 ms step, so 60 ticks; it starts at once because step one
        // opens this screen only after a code was sent.
        countDownTimer = new CountDownTextView(60000, 1000, sendCodeText);
        countDownTimer.start();
    }

    private void initListeners() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Dark background whenever the code field holds any text, light when it is
                // cleared; this is only a visual hint.
                confirmButton.setBackgroundResource(
                        TextUtils.isEmpty(s.toString()) ? R.drawable.blue_light_bg_round : R.drawable.blue_dark_bg_round
                );
            }
        });
        presenter.setSendCodeCallback(new LoginPresenter.SendCodeCallback() {
            @Override
            public void onSendCodeResult(GsonObjectResult<String> result) {
                // Status 200 shows a success toast; any other status shows a fixed prompt rather
                // than the server's message.
                if (result.getStatus().getCode() == 200) {
                    CommonUtils.showCustomToast(R.mipmap.toast_success_icon, R.string.verify_code_already_send);
                } else {
                    dialogHelper.showPrompt(
                            ModifyMobile2Activity.this,
                            resources.getString(R.string.friendlyPrompt),
                            resources.getString(R.string.pleaseInputVerificationCode),
                            resources.getString(R.string.ensure),
                            ModifyMobile2Activity.this
                    );
                }
            }
        });
        presenter.setMobileCallback(new LoginPresenter.MobileCallback() {
            @Override
            public void onMobileResult(GsonObjectResult<Boolean> result) {
                // On status 200 the change is accepted and the flow returns to SettingsActivity
                // with an empty argument; otherwise the server's message is shown and the user can
                // try again.
                if (result.getStatus().getCode() == 200) {
                    SettingsActivity.startClearTop(ModifyMobile2Activity.this, "");
                } else {
                    dialogHelper.showPrompt(
                            ModifyMobile2Activity.this,
                            resources.getString(R.string.friendlyPrompt),
                            result.getStatus().getMessage(),
                            resources.getString(R.string.ensure),
                            ModifyMobile2Activity.this
                    );
                }
            }
        });

        // Resend the code on click, ignoring repeated clicks within 2 seconds
        subscription = f.d(sendCodeText)
                .n(2, TimeUnit.SECONDS)
                .g(new c_2() {
                    @Override
                    public void call(Object o) {
                        onSendCodeClicked((Void) o);
                    }

                    public void onSendCodeClicked(Void aVoid) {
                        // The countdown is started before the request is made, so it runs whatever
                        // the outcome; the resend goes to the same intent number, and its result
                        // arrives in the send-code callback.
                        countDownTimer.start();
                        presenter.sendCode(mobile);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirmBtn:
                // The code is used as typed, without trimming, and passed with the number to
                // ElecApi_2 to build the request URL; the third argument is empty.
                String code = mobileInput.getText().toString();
                String url = ElecApi_2.buildElecModifyMobileUrl(mobile, code, "");
                presenter.modifyMobile(url);
                break;
            case R.id.tvRight:
                dialogHelper.dismiss();
                break;
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null and active checks let this run even if initListeners never reached the
        // subscription or it has already ended; releasing it before super.onDestroy keeps clicks
        // from reaching a finished activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
