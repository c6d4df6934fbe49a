/*
 * Runs the first step of changing the account phone number. The typed current and new numbers are
 * checked in a fixed order, and the first rule that fails is shown in a confirm dialog. Only when
 * every check passes does the screen ask the server to send a code to the new number. On status
 * 200 it opens ChangePhone2Activity with that number and finishes.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ChangePhone1Activity extends BaseActivity implements View.OnClickListener {

    private ConfirmDialog confirmDialog;
    private EditText formerPhoneEdit;
    private EditText newPhoneEdit;
    /**
     * Kept as a field because the response callback passes it to ChangePhone2Activity.
     */
    private String newPhone;
    /**
     * Passed as the request tag to HttpClient.request.
     */
    private String tag=ChangePhone1Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_phone1);
        setStatusBarColor(R.color.system_bar_bg_color);
        initViews();
    }

    private void initViews() {
        // One dialog instance is reused for every prompt; each prompt's button only dismisses it.
        confirmDialog = new ConfirmDialog();
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.btNext).setOnClickListener(this);
        formerPhoneEdit = (EditText) findViewById(R.id.edNowPhone);
        newPhoneEdit = (EditText) findViewById(R.id.etNewPhone);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tvBack://取消
                this.finish();
                break;
            case R.id.btNext://下一步
                validateAndSendCode();
                break;
        }
    }

    /**
     * Checks run in order: empty current number, empty new number, format of either, identical
     * numbers, and current number not equal to the session phone. Example: two well-formed
     * identical numbers stop at the identical-number prompt, so the session comparison is never
     * reached.
     */
    private void validateAndSendCode() {
        String formerPhone = formerPhoneEdit.getText().toString();
        newPhone = newPhoneEdit.getText().toString();
        if (TextUtils.isEmpty(formerPhone)){//未输入原手机号
            confirmDialog.show(this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.pleaseInputFormerMobile),
                    resources.getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
        }else if (TextUtils.isEmpty(newPhone)){//未输入新手机号
            confirmDialog.show(this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.pleaseInputNewMobile),
                    resources.getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
        }else if (!ToastUtils.isPhoneNumber(newPhone)||!ToastUtils.isPhoneNumber(formerPhone)){//手机号格式错误
            confirmDialog.show(this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.pleaseInputCorrectMobile),
                    resources.getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
        }else if (TextUtils.equals(formerPhone, newPhone)){//新手机号与原手机号相同
            confirmDialog.show(this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.formerMobileEqualsCurrentMobile),
                    resources.getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });
        }else if (!TextUtils.equals(formerPhone, UserSession.getPhone())){//原手机号与服务器返回手机号不匹配
            confirmDialog.show(this,resources.getString(R.string.friendlyPrompt),resources.getString(R.string.formerMobileIncorrect),
                    resources.getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
        } else {//发送验证码
            // The loading indicator is dismissed in onError and at the end of onResponse on every
            // branch.
            showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", newPhone);
            // JsonCallback parses the body into a CommonBean of String before onResponse receives
            // it.
            HttpClient.request(this, "https://api.newsapp.example/api/User/SendCode", tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, String.class)) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                }

                @Override
                public void onResponse(Object respond, int id) {
                    CommonBean mCommonBean = (CommonBean) respond;
                    if (mCommonBean != null && mCommonBean.getStatus() != null) {
                        if (mCommonBean.getStatus().getCode() == 200) {
                            ToastUtils.showToast(R.mipmap.toast_success_icon, mCommonBean.getStatus().getMessage());
                            // This screen finishes after opening the next step, so going back
                            // skips it.
                            ChangePhone2Activity.start(ChangePhone1Activity.this, newPhone);
                            finish();
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_warn_icon, mCommonBean.getStatus().getMessage());
                        }
                    } else {
                        // A missing body or status shows the generic send-failure message rather
                        // than a server one.
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.send_code_failed);
                    }
                    dismissLoading();
                }
            });
        }
    }
}
