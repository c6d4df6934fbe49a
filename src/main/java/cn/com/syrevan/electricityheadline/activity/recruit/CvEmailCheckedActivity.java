/*
 * Verifies and submits an email address in three steps. checkEmailAndSendCode asks the server
 * whether the address is already used and, if it is free, sendVerifyCode asks for a code to be
 * mailed and keeps the code returned in the response as expectedCode. submitEmail compares the
 * typed code locally with expectedCode and posts the address only on a match, then returns
 * RESULT_OK. The title shows "set" or "change" depending on whether a current address arrived in
 * the Intent extra "A".
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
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
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.views.VCodeCountTime;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class CvEmailCheckedActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    private final String TAG = CvEmailCheckedActivity.class.getSimpleName();

    private ImageView backButton;
    private TextView titleView;
    private EditText emailEdit;
    private ImageView clearEmailButton;
    private EditText checkCodeEdit;
    private TextView getCodeView;
    private TextView nextView;

    private VCodeCountTime countDownTimer;
    /**
     * Null until a send succeeds; each later successful send replaces it, so only the most recent
     * code is accepted.
     */
    private String expectedCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_ac_checked_email);
        initViews();
        setStatusBarPrimaryColor();
    }

    private void initViews() {
        // May be absent; an empty or missing value selects the set-email title and leaves the
        // field blank.
        String email = getIntent().getStringExtra("A");

        findViewById(R.id.rlHeader).setPadding(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);

        backButton = (ImageView) findViewById(R.id.ivBack);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton.setOnClickListener(this);

        emailEdit = (EditText) findViewById(R.id.etMail);
        clearEmailButton = (ImageView) findViewById(R.id.ivClearMail);

        checkCodeEdit = (EditText) findViewById(R.id.etCheckCode);
        getCodeView = (TextView) findViewById(R.id.tvGetCode);
        getCodeView.setOnClickListener(this);

        nextView = (TextView) findViewById(R.id.tvNext);
        nextView.setOnClickListener(this);

        // Bound to the get-code button and started only after the server confirms a code was sent.
        countDownTimer = new VCodeCountTime(this, getCodeView);
        countDownTimer.setEnable(true);

        // Both branches leave the field editable. For a prefilled address the cursor goes to the
        // end, e.g. after the 13th character for a 13-character address.
        if (!TextUtils.isEmpty(email)) {
            emailEdit.setText(email);
            emailEdit.setEnabled(true);
            emailEdit.setSelection(email.length());
        } else {
            emailEdit.setEnabled(true);
        }

        if (TextUtils.isEmpty(email)) {
            titleView.setText(R.string.rc_set_email);
        } else {
            titleView.setText(R.string.rc_change_email);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvGetCode:
                checkEmailAndSendCode(emailEdit.getText().toString());
                break;
            case R.id.tvNext:
                submitEmail(emailEdit.getText().toString());
                break;
        }
    }

    /**
     * Checks the format locally first, so no request is made for an invalid address.
     */
    private void checkEmailAndSendCode(final String email) {
        if (!DateUtils.isEmail(email)) {
            showToast(resources.getString(R.string.rc_please_input_email_right));
        } else {
            // This loading indicator stays up across the chained send-code request; it is closed
            // either on this request's error or rejection branches or in sendVerifyCode's
            // callbacks.
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("useraccount", email);
            HttpClient.recruitPost(CvEmailCheckedActivity.this, "https://api.recruit.example/api/UserExit", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Integer.class})) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                }

                @Override
                public void onResponse(Object response, int id) {
                    RecruitCommonBean<Integer> responseBean = (RecruitCommonBean<Integer>) response;

                    // Success needs state 1 and a non-zero update state; a result of 0 leads to
                    // sending the code, and any other result shows the already-exists toast.
                    if (responseBean.getState() == 1 && responseBean.getDataUpdataState() != 0) {
                        if (responseBean.getResultData() == 0) {
                            sendVerifyCode(email);
                        } else {
                            dismissLoading();
                            showToast(resources.getString(R.string.rc_user_has_exist));
                        }
                    } else {
                        dismissLoading();
                        showToast(responseBean.getPromptMessage());
                    }
                }
            });
        }
    }

    /**
     * Repeats the format check, so the method still validates if it is called on its own.
     */
    private void sendVerifyCode(String email) {
        if (!DateUtils.isEmail(email)) {
            showToast(resources.getString(R.string.rc_please_input_email_right));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("UserEmail", email);
            params.put("FunctionType", "3");
            HttpClient.recruitPost(CvEmailCheckedActivity.this, "https://api.recruit.example/api/UserSendCodeEmail", params, TAG,
                    new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoading();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            // Closed first so every path also ends the loading started in
                            // checkEmailAndSendCode.
                            dismissLoading();
                            RecruitCommonBean<String> responseBean = (RecruitCommonBean<String>) response;
                            if (responseBean.getState() == 1 && responseBean.getDataUpdataState() != 0) {
                                // The countdown starts only on success, so a failed send leaves
                                // the button usable for a retry.
                                countDownTimer.start();
                                expectedCode = responseBean.getResultData();
                            } else {
                                showToast(responseBean.getPromptMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Checks run in a fixed order: address format, then that a code was sent and one was typed,
     * then an exact case-sensitive match, then the request. For example, an expected "4821"
     * against a typed "4821 " gives the wrong-code toast.
     */
    private void submitEmail(final String email) {
        if (!DateUtils.isEmail(email)) {
            showToast(resources.getString(R.string.rc_please_input_email_right));
        } else {
            String checkedCode = checkCodeEdit.getText().toString();
            if (expectedCode == null || TextUtils.isEmpty(checkedCode)) {
                showToast(resources.getString(R.string.rc_please_input_ver_code));
            } else {
                if (!expectedCode.equals(checkedCode)) {
                    showToast(resources.getString(R.string.rc_error_code));
                } else {
                    showLoading();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("UserEmail", email);
                    HttpClient.recruitPost(this, "https://api.recruit.example/api/UserSubmitUserEmail", params, new JsonCallback(TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{Boolean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoading();
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            dismissLoading();
                            RecruitCommonBean<Boolean> booleanResponseBean = (RecruitCommonBean<Boolean>) response;
                            // The request succeeds only when state is 1, the update state is
                            // non-zero and the result data is true; otherwise the server's prompt
                            // message is shown.
                            if (booleanResponseBean.getState() == 1 && booleanResponseBean.getDataUpdataState() != 0
                                    && booleanResponseBean.getResultData()) {
                                showToast(resources.getString(R.string.rc_checked_success));
                                Intent intent = new Intent();
                                // The OK result carries an empty Intent, so the caller gets no
                                // address back from this screen.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast(booleanResponseBean.getPromptMessage());
                            }
                        }
                    });
                }
            }
        }
    }
}
