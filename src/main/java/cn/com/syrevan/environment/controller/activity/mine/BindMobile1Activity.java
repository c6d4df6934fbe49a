/*
 * First step of binding a mobile number. As the user types, a TextWatcher toggles the clear icon
 * and sets the button background by validity. The subscription built on nextButton checks the
 * trimmed text before asking LoginPresenter to send a code. The SendCodeCallback opens
 * BindMobile2Activity with the same number on status 200 and shows the server message otherwise.
 * initViews must run before setupNextClick and setupListeners, because both use the views,
 * dialogHelper and presenter it creates. onDestroy unsubscribes the stored subscription.
 */
package cn.com.syrevan.environment.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import cn.com.syrevan.environment.presenter.LoginPresenter;
import cn.com.syrevan.environment.util.CommonUtils;
import cn.com.syrevan.environment.util.image.PromptDialog;
import cn.com.syrevan.environment.model.bean.base.GsonObjectResult;

import com.jakewharton.rxbinding.view.RxView;

import rx.Subscription;
import rx.functions.Action1;

import java.util.concurrent.TimeUnit;

/**
 * 描述: 绑定手机第一步，输入手机号码
 */
public class BindMobile1Activity extends BaseActivity implements View.OnClickListener {

    @SuppressWarnings("unused")
    private final static String  TAG = BindMobile1Activity.class.getSimpleName();

    /**
     * Kept so onDestroy can unsubscribe it.
     */
    private Subscription  subscription;
    private EditText      mobileInput;
    private Button        nextButton;
    private ImageView     clearIcon;
    private TextView      titleLeftText;
    private TextView      titleMidText;

    /**
     * Trimmed number captured when the next action runs. The send-code callback reuses it, so step
     * two receives exactly the value that was sent.
     */
    private String                          mobile;
    private PromptDialog                    dialogHelper;
    private LoginPresenter                  presenter;

    public static void start(Context context) {
        Intent starter = new Intent(context, BindMobile1Activity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile1);
        initViews();
        setupNextClick();
        setupListeners();
    }

    private void initViews() {
        titleLeftText = (TextView)findViewById(R.id.titlebar_head_left_tv);
        titleMidText = (TextView)findViewById(R.id.titlebar_head_mid_tv);
        titleLeftText.setText(R.string.setting);
        titleMidText.setText(R.string.bindMobile);
        mobileInput = (EditText) findViewById(R.id.inputMobileEt);
        clearIcon = (ImageView) findView(R.id.clearIcon);
        nextButton = (Button) findViewById(R.id.nextBtn);
        // The presenter receives the activity's subscriptions and this activity, so its requests
        // are tracked together with the activity's own.
        presenter = new LoginPresenter(subscriptions, this);
        dialogHelper = new PromptDialog();
    }


    private void setupNextClick() {
        // The Action1 below runs for each item emitted by the stream built from nextButton with a
        // 2-second argument. The resulting Subscription is stored for onDestroy.
        subscription = RxView.d(nextButton).n(2L, TimeUnit.SECONDS)
            .subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mobile = mobileInput.getText().toString().trim();
                    // Empty and invalid input get separate prompts, and only a number passing
                    // CommonUtils.isValidPhoneNumber reaches the presenter. For example, "  "
                    // trims to empty and shows the please_input_mobile prompt.
                    if (TextUtils.isEmpty(mobile)) {
                        dialogHelper.showPrompt(BindMobile1Activity.this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.please_input_mobile),
                                14, ContextCompat.getColor(BindMobile1Activity.this, R.color.black),
                                resources.getString(R.string.ensure), ContextCompat.getColor(BindMobile1Activity.this, R.color.master_tone), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismiss();
                                    }
                                });
                    } else if (CommonUtils.isValidPhoneNumber(mobile)) {
                        presenter.sendCode(mobile);
                    } else {
                        dialogHelper.showPrompt(BindMobile1Activity.this, resources.getString(R.string.prompt),resources.getString(R.string.please_input_correct_mobile),
                                14, ContextCompat.getColor(BindMobile1Activity.this, R.color.black),
                                resources.getString(R.string.ensure), ContextCompat.getColor(BindMobile1Activity.this, R.color.master_tone), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogHelper.dismiss();
                                    }
                                });
                    }
                }
            });
    }

    private void setupListeners() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher tests the untrimmed text. A field holding only spaces still shows
                // the clear icon, while the next action trims it and treats it as empty.
                if (TextUtils.isEmpty(s.toString())) {
                    clearIcon.setVisibility(View.GONE);
                } else {
                    clearIcon.setVisibility(View.VISIBLE);
                }
                // The background only signals validity. The button is not disabled, and the full
                // check runs again inside the next action.
                if (CommonUtils.isValidPhoneNumber(s.toString())) {
                    nextButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    nextButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }
            }
        });
        presenter.setSendCodeCallback(new LoginPresenter.SendCodeCallback() {
            @Override
            public void onSendCodeResult(GsonObjectResult<String> gsonObjectResult) {
                // Status 200 moves on to step two with the stored mobile; any other code shows the
                // server message as a warning toast.
                if (gsonObjectResult.getStatus().getCode() == 200) {
                    BindMobile2Activity.start(BindMobile1Activity.this, mobile);
                } else {
                    CommonUtils.showCustomToast(R.mipmap.toast_warn_icon, gsonObjectResult.getStatus().getMessage());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearIcon:
                // Replaces the input with the R.string.none resource, which fires the TextWatcher
                // so the icon and button refresh.
                mobileInput.setText(R.string.none);
                break;
            case R.id.titlebar_head_left_tv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Skips a null subscription and one that is already unsubscribed, then lets the base class
        // finish teardown.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
