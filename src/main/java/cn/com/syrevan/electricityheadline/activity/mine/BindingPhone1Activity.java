/*
 * First step of binding a phone number. It checks the typed number, then asks GetBingByMobile
 * whether the number is already bound for the current login type. Depending on the status it stops
 * with a message, asks for confirmation, or sends a verification code straight away. A successful
 * SendCode opens BindingPhone2Activity for result with the number. Whatever result that screen
 * returns is set on this one, which then finishes. The mobile field carries the number into the
 * confirmation text and the next screen.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.dialog.ConfirmDialog;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;

import gfq.home.utils.dialog.DDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindingPhone1Activity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the request tag for both HTTP calls.
     */
    private String TAG = BindingPhone1Activity.class.getSimpleName();


    private TextView backView;
    private EditText phoneInput;
    private Button nextButton;
    /**
     * Shows the validation prompts in submit, each with a single button that only dismisses it.
     */
    private ConfirmDialog loadingDialog2;


    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_binding_phone1);
        setStatusBarColor(R.color.system_bar_bg_color);

        initViews();
    }

    /**
     * Wires the back and next buttons and creates the prompt dialog; no loading dialog is made
     * here.
     */
    private void initViews() {
        findViewById(R.id.tvBack).setOnClickListener(this);

        phoneInput =  (EditText) findViewById(R.id.edNowPhone);
        findViewById(R.id.btNext).setOnClickListener(this);

        loadingDialog2 = new ConfirmDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                // Going back reports RESULT_CANCELED, so the caller sees no binding.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btNext:
                submit();
                break;

        }
    }

    /**
     * An empty input, or a number that fails ToastUtils.isPhoneNumber, shows a prompt and returns
     * before any request is made. Otherwise it sends the number with the UserSession login type as
     * otype.
     */
    private void submit() {
        mobile = phoneInput.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            loadingDialog2.show(this, resources.getString(R.string.friendlyPrompt),
                    resources.getString(R.string.pleaseInputFormerMobile),
                    resources.getString(R.string.ensure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingDialog2.dismiss();
                        }
                    });
            return;
        }
        if (!ToastUtils.isPhoneNumber(mobile)) {
            loadingDialog2.show(this, resources.getString(R.string.friendlyPrompt),
                    resources.getString(R.string.pleaseInputCorrectMobile),
                    resources.getString(R.string.ensure),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingDialog2.dismiss();
                        }
                    });
            return;
        }

        showLoading();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        // The concatenation turns the int into text; login type 2 is sent as "2".
        paramsMap.put("otype", "" + UserSession.getLoginType());

        HttpClient.request(this, "https://backend.example/api/User/GetBingByMobile", TAG, paramsMap, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, String.class)) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object obj, int i) {
                CommonBean<String> bean = (CommonBean<String>) obj;
                dismissLoading();
                if (bean == null || bean.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
                    return;
                }
                if (TextUtils.isEmpty(bean.getStatus().getName())) {
                    // An empty status name becomes "1003", so it takes the 1003 branch below and
                    // shows the server message.
                    bean.getStatus().setName("1003");
                }
                // The branch uses the status name, not the status code. A non-numeric name is
                // treated as 1003.
                int statusName;
                try {
                    statusName = Integer.parseInt(bean.getStatus().getName());
                } catch (NumberFormatException e) {
                    statusName = 1003;
                }
                // 200 asks for confirmation before sending a code, and 1002 sends one at once.
                // 1001 and 1003 show the server message, and 601 shows a fixed warning. Any other
                // value does nothing beyond hiding the loading view.
                switch (statusName) {
                    case 200:
                        // bean.getData() is inserted as is, so null data prints as "null" inside
                        // the brackets.
                        showConfirmDialog("["+mobile+"]手机号已绑定[" + bean.getData()
                                + "]" + getPlatformName(UserSession.getLoginType())+ "账号,确认绑定该手机号？");
                        break;
                    case 1001:
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, bean.getStatus().getMessage());
                        break;
                    case 1002:
                        sendCode();
                        break;
                    case 1003:
                        ToastUtils.showToast(R.mipmap.toast_fail_icon,  bean.getStatus().getMessage());
                        break;
                    case 601:
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.send_code_nub);
                        break;

                }

            }
        });
    }


    /**
     * Uses the same 0/1/2 codes as AuthBindingActivity. Any other login type gives an empty
     * platform name in the confirmation text.
     */
    private String getPlatformName(int type) {
        String name="";
        switch (type) {
            case 0: {
                name = "QQ";
                break;
            }
            case 1: {
                name = "微博";
                break;
            }
            case 2: {
                name = "微信";
                break;
            }
        }
        return name;
    }

    /**
     * Touching outside the dialog does not close it. The left button only closes it; the right
     * button closes it and then calls sendCode.
     */
    private void showConfirmDialog(String message) {
        new DDialog(BindingPhone1Activity.this).setTitle("温馨提示").setContent(message)
                .setLeftButtonText("取消")
                .setRightButtonText("确认").setCancelOnTouchOutside(false)
                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                    }
                }).setOnRightClickListener(new DDialog.OnRightClickListener() {
            @Override
            public void onClick(DDialog dialog) {
                dialog.dismiss();
                sendCode();
            }
        }).create();

    }

    /**
     * Reads the number from the input again, overwriting mobile, and sends it to SendCode. A
     * non-200 status shows the server message and stays on this screen.
     */
    private void sendCode() {
        mobile= phoneInput.getText().toString();
        showLoading();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("mobile", mobile);
        HttpClient.request(this, "https://backend.example/api/User/SendCode", TAG, paramsMap, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object obj, int i) {
                dismissLoading();
                CommonBean<Boolean> bean = (CommonBean<Boolean>) obj;
                if (bean == null || bean.getStatus() == null) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.send_code_failed);
                } else {
                    StatusBean statusBean = bean.getStatus();
                    if (bean.getStatus().getCode() == 200) {
                        ToastUtils.showToast(R.mipmap.toast_success_icon, statusBean.getMessage());
                        Intent intent = new Intent(BindingPhone1Activity.this, BindingPhone2Activity.class);
                        // Extra key "mobile" must match what BindingPhone2Activity reads. The
                        // next screen's result comes back with request code 10010 and is passed on
                        // to the caller.
                        intent.putExtra("mobile", mobile);
                        startActivityForResult(intent, 10010);
                    } else {
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, statusBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Accepts a BaseActivity or a BaseFragment. For a fragment, the fragment's own
     * startActivityForResult is used, so the result comes back to that fragment. Any other object
     * starts nothing.
     */
    public static void startForResult(Object obj, int requestCode) {
        if (obj instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) obj;
            Intent intent = new Intent(baseActivity, BindingPhone1Activity.class);
            baseActivity.startActivityForResult(intent, requestCode);
        }
        if (obj instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) obj;
            Intent intent = new Intent(baseFragment.getActivity(), BindingPhone1Activity.class);
            baseFragment.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result from the second screen finishes this one as well, including
            // RESULT_CANCELED when that screen is closed with back.
            case 10010:
                //将后续页面返回的resultCode转交给调用方
                setResult(resultCode);
                finish();
                break;
        }
    }
}
