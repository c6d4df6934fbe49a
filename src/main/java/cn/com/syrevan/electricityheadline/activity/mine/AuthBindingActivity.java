/*
 * Shows which WEIXIN, SINA and QQ accounts are bound to the user, and lets the user bind another
 * one by turning its switch on. onCreate loads the current bindings from the server and checks the
 * matching switches. Switch changes are acted on only after that reply, or its failure, sets ready
 * to false. Turning a switch on asks the Umeng share SDK for the platform's user info through
 * authListener, and its onComplete posts the account to the server in bindAccount. A failure, a
 * cancel or a rejected reply turns the switch back off. Switches and overlays use the codes 0 for
 * QQ, 1 for SINA and 2 for WEIXIN throughout.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.UserBindingsBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 授权绑定
 */
public class AuthBindingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Also used as the request tag passed to HttpClient.request for both server calls.
     */
    private static final String TAG = AuthBindingActivity.class.getSimpleName();

    private TextView backView;
    private Switch wxSwitch;
    private Switch sinaSwitch;
    private Switch qqSwitch;
    /**
     * Overlay views shown for a platform once it is bound. They are given this as click listener,
     * but onClick acts only on the back view, so a click on an overlay does nothing.
     */
    private View wxNoClickView;
    private View sinaNoClickView;
    private View qqNoClickView;

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthBindingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_auth_binding);
        setStatusBarColor(R.color.system_bar_bg_color);
        // initViews must run before bindListeners, which reads the switch fields. loadBindings
        // runs last, with the listeners already attached, so its setChecked calls reach
        // onCheckedChanged while ready is still true and are ignored.
        initViews();
        bindListeners();
        loadBindings();
    }

    /**
     * Only looks up views and sets click listeners; no dialog is created here.
     */
    private void initViews() {
        backView = (TextView) findView(R.id.tvBack);
        backView.setOnClickListener(this);
        wxSwitch = (Switch) findViewById(R.id.wxSwitch);
        sinaSwitch = (Switch) findViewById(R.id.sinaSwitch);
        qqSwitch = (Switch) findViewById(R.id.qqSwitch);
        wxNoClickView = findViewById(R.id.vWxNoClick);
        sinaNoClickView = findViewById(R.id.vSinaNoClick);
        qqNoClickView = findViewById(R.id.vQQNoClick);
        wxNoClickView.setOnClickListener(this);
        sinaNoClickView.setOnClickListener(this);
        qqNoClickView.setOnClickListener(this);
    }

    private void bindListeners() {
        wxSwitch.setOnCheckedChangeListener(this);
        sinaSwitch.setOnCheckedChangeListener(this);
        qqSwitch.setOnCheckedChangeListener(this);
    }

    /**
     * Sends an empty parameter map to GetBing and parses the reply as a CommonBean holding an
     * ArrayList of UserBindingsBean. A failure, a non-200 code or null data leaves every switch
     * off.
     */
    private void loadBindings() {
        showLoading();
        Map<String, String> paramsMap = new HashMap<String, String>();
        HttpClient.request(this, "https://backend.example/api/User/GetBing", TAG, paramsMap,
                new JsonCallback(
                        TypeUtils.newParameterizedType(CommonBean.class,
                                TypeUtils.newParameterizedType(ArrayList.class, UserBindingsBean.class))
                ) {
                    @Override
                    public void onError(Call call, Exception e, int requesetId) {
                        dismissLoading();
                        // Cleared on failure too, so the switches become usable with none shown as
                        // bound.
                        ready = false;
                    }

                    @Override
                    public void onResponse(Object obj, int requestId) {
                        dismissLoading();
                        CommonBean<List<UserBindingsBean>> bean = (CommonBean<List<UserBindingsBean>>) obj;
                        if (bean != null && bean.getStatus() != null) {
                            if (bean.getStatus().getCode() != 200) {
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                            } else {
                                if (bean.getData() == null) {
                                    ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                                } else {
                                    List<UserBindingsBean> bindingsList = bean.getData();
                                    // For each entry the switch for its account type is checked
                                    // and its overlay shown. For example, types 2 and 0 check the
                                    // WEIXIN and QQ switches and leave SINA off. A type outside
                                    // 0..2 matches no switch and is ignored by setPlatformVisible,
                                    // and a duplicate type just repeats the same calls.
                                    for (int i = 0; i < bindingsList.size(); i++) {
                                        UserBindingsBean binding = bindingsList.get(i);
                                        switch (binding.getAccountType()) {
                                            case 2: {
                                                wxSwitch.setChecked(true);
                                                break;
                                            }
                                            case 1: {
                                                sinaSwitch.setChecked(true);
                                                break;
                                            }
                                            case 0: {
                                                qqSwitch.setChecked(true);
                                                break;
                                            }
                                        }
                                        setPlatformVisible(binding.getAccountType(), true);
                                    }
                                }
                            }
                        }
                        // Cleared only after the loop, so the setChecked(true) calls above were
                        // ignored. Clearing it earlier would start an authorization for every
                        // account already bound. This line is also reached for a null or non-200
                        // reply.
                        ready = false;
                    }
                });
    }

    /**
     * Posts the authorized account to SetBing: otype is the platform code as text (1 becomes "1"),
     * followed by the open id, nickname and avatar URL. The reply carries a Boolean. Within this
     * class it is called only from authListener.onComplete.
     */
    private void bindAccount(final int accType, String accOpenId, String accName, String accImg) {
        showLoading();
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("otype", String.valueOf(accType));
        paramsMap.put("openid", accOpenId);
        paramsMap.put("nicename", accName);
        paramsMap.put("headimg", accImg);
        HttpClient.request(this, "https://backend.example/api/User/SetBing", TAG, paramsMap,
                new JsonCallback(
                        TypeUtils.newParameterizedType(CommonBean.class, Boolean.class)
                ) {
                    @Override
                    public void onError(Call call, Exception e, int requesetId) {
                        dismissLoading();
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.authorize_fail);
                        // On a network error the accType switch is turned off and its overlay
                        // hidden, undoing the user's toggle. Unchecking does not start a new
                        // authorization, because onCheckedChanged acts only on checks.
                        switch (accType) {
                            case 2: {
                                wxSwitch.setChecked(false);
                                break;
                            }
                            case 1: {
                                sinaSwitch.setChecked(false);
                                break;
                            }
                            case 0: {
                                qqSwitch.setChecked(false);
                                break;
                            }
                        }
                        setPlatformVisible(accType, false);
                    }

                    @Override
                    public void onResponse(Object obj, int requestId) {
                        dismissLoading();
                        CommonBean<Boolean> bean = (CommonBean<Boolean>) obj;
                        if (bean != null && bean.getStatus() != null) {
                            if (bean.getStatus().getCode() != 200) {
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                                // The switch here is picked by the shared platformType field,
                                // which authListener set just before calling bindAccount, while
                                // the overlay below uses accType.
                                switch (platformType) {
                                    case 2: {
                                        wxSwitch.setChecked(false);
                                        break;
                                    }
                                    case 1: {
                                        sinaSwitch.setChecked(false);
                                        break;
                                    }
                                    case 0: {
                                        qqSwitch.setChecked(false);
                                        break;
                                    }
                                }
                                setPlatformVisible(accType, false);
                            } else {
                                // A 200 reply with null data only shows the message; the switch
                                // stays as the user left it and no overlay is shown.
                                if (bean.getData() == null) {
                                    ToastUtils.showToast(R.mipmap.toast_warn_icon, bean.getStatus().getMessage());
                                } else {
                                    // With false the switch is turned back off and the overlay
                                    // hidden. With true the switch, already checked by the user,
                                    // does not change: CompoundButton.setChecked fires no listener
                                    // when the state is the same. The overlay is then shown.
                                    Boolean isSuccess = bean.getData();
                                    switch (platformType) {
                                        case 2: {
                                            wxSwitch.setChecked(isSuccess);
                                            break;
                                        }
                                        case 1: {
                                            sinaSwitch.setChecked(isSuccess);
                                            break;
                                        }
                                        case 0: {
                                            qqSwitch.setChecked(isSuccess);
                                            break;
                                        }
                                    }
                                    setPlatformVisible(accType, isSuccess);
                                }
                            }
                        }
                    }
                });
    }

    // 加载绑定状态期间为true,此时忽略开关变化
    private boolean ready = true;
    /**
     * Code of the platform whose authorization completed last. It is written in
     * authListener.onComplete and read in bindAccount's onResponse.
     */
    private int platformType;
    /**
     * Receives the results of the getPlatformInfo requests started in onCheckedChanged. They
     * arrive through the forwarding in onActivityResult.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // A platform not listed below keeps the default 0 and is bound as QQ.
            platformType = 0;
            switch (platform) {
                case QQ: {
                    platformType = 0;
                    break;
                }
                case SINA: {
                    platformType = 1;
                    break;
                }
                case WEIXIN: {
                    platformType = 2;
                    break;
                }
            }
            String accoutName = data.get("name");
            String accoutOpenId = data.get("uid");
            // The avatar key depends on the platform: SINA reads "avatar_large" and the others
            // "iconurl". A missing key yields null, which goes into the HashMap as is.
            String accountImg = (platformType == 1)
                    ? data.get("avatar_large")
                    : data.get("iconurl");
            bindAccount(platformType, accoutOpenId, accoutName, accountImg);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.authorize_fail);
            // A failed or cancelled authorization unchecks that platform's switch and hides its
            // overlay.
            resetPlatformSwitch(platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.authorize_cancel);
            resetPlatformSwitch(platform);
        }
    };

    /**
     * true makes the platform's overlay VISIBLE and false makes it GONE. Codes other than 0, 1 and
     * 2 change nothing.
     */
    private void setPlatformVisible(int platform, boolean visible) {
        switch (platform) {
            case 2: {
                wxNoClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
            case 1: {
                sinaNoClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
            case 0: {
                qqNoClickView.setVisibility(visible ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack: {
                finish();
                break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reacts only once ready is false, that is after loadBindings has finished. Only a switch
        // turned on starts authorization, so turning a bound platform off sends nothing to the
        // server.
        if (!ready) {
            switch (buttonView.getId()) {
                case R.id.wxSwitch: {
                    if (isChecked) {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                    }
                    break;
                }
                case R.id.sinaSwitch: {
                    if (isChecked) {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                    }
                    break;
                }
                case R.id.qqSwitch: {
                    if (isChecked) {
                        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Translates the SDK enum into the 0/1/2 code used by setPlatformVisible. Other platforms are
     * left untouched.
     */
    private void resetPlatformSwitch(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ: {
                qqSwitch.setChecked(false);
                setPlatformVisible(0, false);
                break;
            }
            case SINA: {
                sinaSwitch.setChecked(false);
                setPlatformVisible(1, false);
                break;
            }
            case WEIXIN: {
                wxSwitch.setChecked(false);
                setPlatformVisible(2, false);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs these results to finish the authorizations started by
        // getPlatformInfo and to call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
