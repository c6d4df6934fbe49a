/*
 * Binds or changes the account's phone number in two round trips before the final save. Tapping
 * get-code first asks the server whether the number is already registered and, only if it is free,
 * asks for an SMS code; the code the server returns is kept in sentCode and the number in
 * checkedPhone. Tapping next compares the typed code with sentCode and the typed number with
 * checkedPhone on the device, then submits checkedPhone. A successful save ends with RESULT_OK so
 * the caller can react.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.swipe.BaseSwipeBackActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.DateUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class CvPhoneCheckedActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    /**
     * Passed as the request tag in the post made by sendVerifyCode.
     */
    private final String TAG = CvPhoneCheckedActivity.class.getSimpleName();

    private ImageView backButton;
    private TextView titleView;
    private EditText phoneInput;
    private ImageView clearPhoneButton;
    private EditText codeInput;
    private TextView getCodeButton;
    private TextView nextButton;
    private VCodeCountTime countDownHelper;

    /**
     * Number that passed the format check at the last get-code tap. It is set before the
     * availability request, and submitPhoneNumber sends this value rather than the field's current
     * text.
     */
    private String checkedPhone;
    /**
     * Code returned by the SMS request; it stays null until one succeeds, which keeps the next
     * button stopped at the code check.
     */
    private String sentCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_checked_phone);

        initViews();
        setStatusBarPrimaryColor();
    }

    private void initViews() {
        // A non-empty "A" extra means an existing number is being changed; it decides whether the
        // field is prefilled and which title is shown.
        final String phone = getIntent().getStringExtra("A");
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton.setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.etPhone);
        clearPhoneButton = (ImageView) findViewById(R.id.ivClearPhone);
        clearPhoneButton.setOnClickListener(this);

        codeInput = (EditText) findViewById(R.id.etCheckCode);
        getCodeButton = (TextView) findViewById(R.id.tvGetCode);
        getCodeButton.setOnClickListener(this);

        nextButton = (TextView) findViewById(R.id.tvNext);
        nextButton.setOnClickListener(this);

        // Takes over the get-code TextView for the resend countdown; the countdown is started only
        // after the SMS request succeeds.
        countDownHelper = new VCodeCountTime(this, getCodeButton);
        countDownHelper.setEnable(true);

        if (!TextUtils.isEmpty(phone)) {
            phoneInput.setText(phone);
            phoneInput.setEnabled(true);

            //移动光标到文末
            if (phone.length() < 11) {
                phoneInput.setSelection(phone.length());
            }
        } else {
            phoneInput.setEnabled(true);
        }
        nextButton.setText(R.string.rc_save);

        //标题
        if (TextUtils.isEmpty(phone)) {
            titleView.setText(R.string.rc_set_phone_number);
        } else {
            titleView.setText(R.string.rc_change_phone_number);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.tvGetCode: {
                checkPhoneAvailable(phoneInput.getText().toString());
                break;
            }
            case R.id.tvNext:
                String verifyCode = codeInput.getText().toString();
                String phone = phoneInput.getText().toString();
                // Order matters: format first, then whether a code was ever sent or typed, then
                // the code value, then that the number still equals the one the code was sent for.
                // For example, requesting a code for one number and then editing the field to
                // another passes the code check but stops at the last one.
                if (!DateUtils.isPhoneNumber(phone)) {
                    showToast(resources.getString(R.string.rc_please_input_phone_right));
                } else if ((sentCode == null) || TextUtils.isEmpty(verifyCode)) {
                    showToast(resources.getString(R.string.rc_please_input_ver_code));
                } else if (!sentCode.equals(verifyCode)) {
                    showToast(resources.getString(R.string.rc_error_code));
                } else if (!phone.equals(checkedPhone)) {
                    showToast(resources.getString(R.string.rc_phone_number_not_match));
                } else {
                    submitPhoneNumber();
                }
                break;
            case R.id.ivClearPhone:
                phoneInput.setText("");
                break;
            default:
                break;
        }
    }


    //获取手机是否可用
    private void checkPhoneAvailable(String phone) {
        if (!DateUtils.isPhoneNumber(phone)) {
            showToast(resources.getString(R.string.rc_please_input_phone_right));
        } else {
            // Stored before the request so the callback sends the SMS to this number even if the
            // field is edited while the request is running.
            checkedPhone = phone;

            // The spinner shown here stays up across the SMS request and is hidden in the
            // callbacks of sendVerifyCode, or below on every path that does not reach it.
            showLoading();

            HashMap<String, String> params = new HashMap<>();
            params.put("useraccount", phone);

            Type type = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class});
            HttpClient.recruitPost(this, "https://api.recruit.example/api/UserExit", params, new JsonCallback(type) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean bean = (RecruitCommonBean) response;
                    // The reply is RecruitCommonBean with an Integer result; a result of 0 means
                    // the number is free, and any other value means it already belongs to a user.
                    if (bean.getState() == 1 && bean.getDataUpdataState() != 0) {
                        Integer exit = (Integer) bean.getResultData();
                        if (exit == 0) { // 0:可用，状态码
                            sendVerifyCode(checkedPhone);
                        } else {
                            dismissLoading();
                            showToast(resources.getString(R.string.rc_user_has_exist));
                        }
                    } else {
                        dismissLoading();
                        showToast(bean.getPromptMessage());
                    }
                }
            });
        }
    }

    private void sendVerifyCode(final String phone) {
        if (!DateUtils.isPhoneNumber(phone)) {
            showToast(resources.getString(R.string.rc_please_input_phone_right));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("userphone", phone);
        params.put("FunctionType", "3"); // 功能类型
        Type type = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class});
        HttpClient.recruitPost(this, "https://api.recruit.example/api/UserSendCodeSMSV3_0", params, TAG, new JsonCallback(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();

                RecruitCommonBean bean = (RecruitCommonBean) response;
                // sentCode is overwritten on every successful send, so only the most recent code
                // is accepted by the next button.
                if (bean.getState() == 1 && bean.getDataUpdataState() != 0) {

                    //开启定时
                    countDownHelper.start();
                    sentCode = (String) bean.getResultData();

                } else {
                    showToast(bean.getPromptMessage());
                }
            }
        });
    }

    // 提交修改/绑定手机号
    private void submitPhoneNumber() {
        showLoading();

        HashMap<String, String> params = new HashMap<>();
        params.put("UserPhone", checkedPhone);
        Type type = TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class});
        HttpClient.recruitPost(this, "https://api.recruit.example/api/UserSubmitUserPhone", params, new JsonCallback(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();

                RecruitCommonBean bean = (RecruitCommonBean) response;
                // The reply carries a Boolean; the save counts only when the state is 1, the
                // update state is non-zero and the result is true. Any other reply shows the
                // server's prompt message and keeps the screen open.
                if (bean.getState() == 1 && bean.getDataUpdataState() != 0 && (Boolean) bean.getResultData()) {
                    showToast(resources.getString(R.string.rc_checked_success));
                    // RESULT_OK with no data tells the caller the number was saved.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(bean.getPromptMessage());
                }
            }
        });
    }
}
