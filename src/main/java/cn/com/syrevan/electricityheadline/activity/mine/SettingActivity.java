/*
 * Runs the settings screen for the signed-in user: it shows the avatar, nickname, signature,
 * phone, cache size and a push switch, and a login button that turns into logout. Profile rows
 * open sub-screens for a result when the user is logged in and the login screen otherwise;
 * onActivityResult then rereads the matching value from UserSession, which the sub-screen has
 * already updated. Avatar changes go from the portrait dialog to the take-photo helper and back
 * through takeSuccess into uploadAvatar. Cache clearing runs through the confirm dialog into
 * onDialogClick. The needRefresh flag, set in onPause, makes the next onResume reload the user
 * fields.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.takePhoto.TakePhotoBaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.utils.AppLaunchUtils;
import cn.com.syrevan.electricityheadline.utils.CacheUtils;
import cn.com.syrevan.electricityheadline.utils.ChannelStore;
import cn.com.syrevan.electricityheadline.utils.LogUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.TakePhotoHelper;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.EditUserPortraitDialog;
import cn.com.syrevan.electricityheadline.views.dialog.DelNewsDialog;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import gfq.home.common.Logger;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SettingActivity extends TakePhotoBaseActivity implements View.OnClickListener,
        DelNewsDialog.DelNewsDialogListener {
    /**
     * Log tag used only by the push enable and disable callbacks.
     */
    private static final String logTag = "TAG";
    /**
     * Request codes that onActivityResult switches on; they must stay distinct from each other or
     * two sub-screens' results would be handled alike.
     */
    private static final int requestUserName = 10001;
    private static final int requestSignature = 10002;
    private static final int requestLogin = 10003;
    private static final int requestChangePhone = 10004;
    private static final int requestBindPhone = 10005;

    /**
     * Notice that is shown while push is off and hidden while it is on; only the switch listener
     * changes it.
     */
    private TextView importantMsgView;
    private DelNewsDialog clearCacheDialog;
    /**
     * Set in onPause and cleared in onResume, so a refresh happens only on a resume that follows a
     * pause and not on the first resume after onCreate.
     */
    private boolean needRefresh;

    /**
     * 返回按钮
     */
    private TextView backView;
    /**
     * 头像布局
     */
    private LinearLayout userHeadLayout;
    /**
     * 头像
     */
    private CircleImageView avatarView;
    /**
     * 昵称布局
     */
    private LinearLayout userNameLayout;
    /**
     * 昵称
     */
    private TextView userNameView;
    /**
     * 个人签名布局
     */
    private LinearLayout signatureLayout;
    /**
     * 个人签名
     */
    private TextView signatureView;
    /**
     * 绑定手机布局
     */
    private LinearLayout userPhoneLayout;
    /**
     * 手机号
     */
    private TextView userPhoneView;
    /**
     * 第三方登陆绑定
     */
    private LinearLayout outherBindingLayout;
    /**
     * 推送开关
     */
    private Switch pushSwitch;
    /**
     * 清除缓存
     */
    private LinearLayout clearLayout;
    /**
     * 缓存大小
     */
    private TextView clearCacheView;
    /**
     * 登录
     */
    private TextView loginButton;
    /**
     * Compressed path of the most recently picked image, which is the file that gets uploaded.
     */
    private String imagePath;
    private EditUserPortraitDialog portraitDialog;
    private TakePhotoHelper takePhotoHelper;

    /**
     * Plain launch with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        setStatusBarPrimaryColor();
        initView();
    }

    private void initView() {
        // Pads the header's top by the status bar height so its content starts below the status
        // bar.
        findViewById(R.id.vgHeader).setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Created before the portrait dialog is built, because that dialog's listener calls into
        // the helper.
        takePhotoHelper = TakePhotoHelper.create();
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.llUserHead).setOnClickListener(this);
        findViewById(R.id.llUserPhone).setOnClickListener(this);
        findViewById(R.id.llUserName).setOnClickListener(this);
        findViewById(R.id.llSignature).setOnClickListener(this);
        findViewById(R.id.llOutherBinding).setOnClickListener(this);
        findViewById(R.id.llClear).setOnClickListener(this);

        avatarView = findViewById(R.id.ivUserHead);
        userNameView = findViewById(R.id.tvUserName);
        signatureView = findViewById(R.id.tvSignature);
        userPhoneView = findViewById(R.id.tvUserPhone);

        pushSwitch = findViewById(R.id.cbSetPush);
        clearCacheView = findViewById(R.id.tvClear);
        loginButton = (TextView) findView(R.id.btLogin);
        //根据包名是否为环境资讯,来判断是否需要隐藏评价及反馈
        boolean isEnvironment = TextUtils.equals(getPackageName(),
                getResources().getString(R.string.package_name_environment));
        // Only in the build whose package name matches package_name_environment is this block made
        // visible and its feedback, evaluate and about items given click handlers.
        if (isEnvironment) {
            findViewById(R.id.llOnlyHb).setVisibility(View.VISIBLE);
            findViewById(R.id.tvFeedback).setOnClickListener(this);
            findViewById(R.id.tvEvaluate).setOnClickListener(this);
            findViewById(R.id.tvAsregards).setOnClickListener(this);
        }
        importantMsgView = findViewById(R.id.tvImportantMsg);

        loginButton.setOnClickListener(this);

        // Must run after importantMsgView is found, because restoring the saved switch state can
        // call the listener, which changes that view.
        initPushSwitch();

        // Both picture choices hand the tapped view and this activity's take-photo instance to the
        // helper and then close the dialog; the outcome comes back through takeSuccess, takeFail
        // or takeCancel.
        portraitDialog = new EditUserPortraitDialog(this, new EditUserPortraitDialog.PortraitDialogListener() {
            @Override
            public void onAlbumOrGallerySelect(View view) {
                takePhotoHelper.onClick(view, getTakePhoto());
                portraitDialog.dismiss();
            }

            @Override
            public void onCameraTake(View view) {
                takePhotoHelper.onClick(view, getTakePhoto());
                portraitDialog.dismiss();
            }

            @Override
            public void onCancel(View view) {
                portraitDialog.dismiss();
            }
        });
        // Button presses come back in onDialogClick as the string resource id of the button.
        clearCacheDialog = new DelNewsDialog(this, R.string.clear_cache, this);
        // Fills the cache label and the profile fields once at creation; later refreshes come from
        // onResume, onActivityResult and the dialog.
        refreshCacheSize();
        refreshUserInfo();
    }

    private void refreshCacheSize() {
        // Stays null if getCacheSize throws, so the final setText falls back to "0.00MB" on any
        // error or empty result.
        String cacheSize = null;
        try {
            cacheSize = CacheUtils.getCacheSize(App.getInstance());
            clearCacheView.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        clearCacheView.setText(TextUtils.isEmpty(cacheSize) ? "0.00MB" : cacheSize);
    }

    private void initPushSwitch() {
        boolean pushEnabled = AppPrefs.isPushSwitchOn();
        // The listener is attached before setChecked so the saved state also runs through it. If
        // saved true: the switch goes from unchecked to checked, the listener fires, hides the
        // notice, rewrites the pref and enables push. If saved false: the state does not change
        // and the listener is not called.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                importantMsgView.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                // The preference is written before the push call returns and whatever its result;
                // a failure is only logged, so the pref and the switch stay at the user's choice.
                AppPrefs.setPushSwitchOn(isChecked);
                if (isChecked) {
                    PushAgent.getInstance(App.getInstance()).enable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.info(logTag, SettingActivity.this.getString(R.string.push_is_open));
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.info(logTag, "s--->" + s + "s1--->" + s1);
                        }
                    });
                } else {
                    PushAgent.getInstance(App.getInstance()).disable(new IUmengCallback() {
                        @Override
                        public void onSuccess() {
                            LogUtils.info(logTag, SettingActivity.this.getString(R.string.push_is_close));
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            LogUtils.info(logTag, "s--->" + s + "s1--->" + s1);
                        }
                    });
                }
            }
        });
        pushSwitch.setChecked(pushEnabled);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.llUserHead:
                // Each profile row follows the same rule: act when logged in, otherwise open login
                // with requestLogin, whose OK result reloads every field through refreshUserInfo.
                if (UserSession.isLogin()) {
                    if (portraitDialog != null) portraitDialog.show();
                } else {
                    startLoginActivityForResult(requestLogin);
                }
                break;
            case R.id.llUserName:
                if (UserSession.isLogin()) {
                    Intent userNameIntent = new Intent(this, UserNameActivity.class);
                    startActivityForResult(userNameIntent, requestUserName);
                } else {
                    startLoginActivityForResult(requestLogin);
                }
                break;
            case R.id.llSignature:
                if (UserSession.isLogin()) {
                    SignatureActivity.start(this, requestSignature, UserSession.getIntroduce());
                } else {
                    startLoginActivityForResult(requestLogin);
                }
                break;
            case R.id.llUserPhone:
                if (UserSession.isLogin()) {
                    // A stored phone that fails the isPhoneNumber check (for example empty) leads
                    // to the bind flow, and a valid one leads to the change flow. Both results set
                    // userPhoneView from the session.
                    if (!ToastUtils.isPhoneNumber(UserSession.getPhone())) {
                        Intent bindingPhoneIntent = new Intent(this, BindingPhone1Activity.class);
                        startActivityForResult(bindingPhoneIntent, requestBindPhone);
                    } else {
                        Intent changePhoneIntent = new Intent(this, ChangePhone1Activity.class);
                        startActivityForResult(changePhoneIntent, requestChangePhone);
                    }
                } else {
                    startLoginActivityForResult(requestLogin);
                }
                break;
            case R.id.llOutherBinding:
                if (UserSession.isLogin()) {
                    AuthBindingActivity.start(this);
                } else {
                    startLoginActivityForResult(requestLogin);
                }
                break;
            case R.id.llClear:
                // Only shows the confirm dialog; the clearing itself happens in onDialogClick.
                clearCacheDialog.show();
                break;
            case R.id.tvFeedback: {
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            }
            case R.id.tvEvaluate: {
                AppLaunchUtils.openAppMarket(this, App.getInstance().getPackageName());
                break;
            }
            case R.id.tvAsregards: {
                // Shows extraInfo as a toast first, when it is set, and opens the about screen in
                // either case.
                if (!TextUtils.isEmpty(App.extraInfo)) {
                    ToastUtils.showToast(App.extraInfo);
                }
                AboutUsActivity.start(this);
                break;
            }
            case R.id.btLogin:
                // The button toggles. When logged out it opens login. When logged in it logs out
                // and resets every field to the same placeholders that refreshUserInfo uses for
                // the logged-out state.
                if (!UserSession.isLogin()) {
                    startLoginActivityForResult(requestLogin);
                } else {
                    UserSession.logout();
                    loginButton.setText(resources.getString(R.string.go_login));
                    avatarView.setImageResource(R.mipmap.ic_default_icon);
                    userNameView.setText(resources.getString(R.string.login_edit));
                    signatureView.setText(resources.getString(R.string.login_edit));
                    userPhoneView.setText(resources.getString(R.string.login_show));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        List<TImage> images = result.getImages();
        // Only the first returned image is used, and its compressed path is what gets uploaded.
        TImage image = images.get(0);
        imagePath = image.getCompressPath();
        uploadAvatar(imagePath);
    }

    /**
     * Uploads the file with an empty parameter map and expects a CommonBean whose data is a
     * String, the new avatar URL. On status 200 that URL is loaded into the avatar view and saved
     * to UserSession. The loading indicator stays up until either callback ends.
     */
    private void uploadAvatar(String path) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        File file = new File(path);

        String url = "https://api.newsapp.example/api/User/Upload";

        HttpClient.uploadFile(this, url, params, file, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.net_error);
            }

            @Override
            public void onResponse(Object o, int i) {
                CommonBean commonBean = (CommonBean) o;
                // A null bean, a null status or any code other than 200 is shown as an upload
                // failure.
                if (commonBean != null && commonBean.getStatus() != null && commonBean.getStatus().getCode() == 200) {
                    ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.upload_succes);
                    ImageLoader2.getInstance().loadImage((String) commonBean.getData(), avatarView, R.drawable.recruit_place_holder_img);
                    UserSession.setHeadImg((String) commonBean.getData());
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.upload_fail);
                }
                dismissLoading();
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Acts only on RESULT_OK; a cancelled sub-screen leaves the views unchanged. Each case rereads
     * from UserSession instead of the returned intent, so the sub-screen must store the new value
     * before it finishes (SignatureActivity calls setIntroduce before setResult).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestUserName:
                    userNameView.setText(UserSession.getNickname());
                    break;
                case requestSignature:
                    signatureView.setText(UserSession.getIntroduce());
                    break;
                case requestLogin:
                    refreshUserInfo();
                    break;
                case requestChangePhone:
                    userPhoneView.setText(UserSession.getPhone());
                    break;
                case requestBindPhone:
                    userPhoneView.setText(UserSession.getPhone());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * When logged in, the fields are filled from the session; the avatar is reloaded only when the
     * stored head image is non-empty, and otherwise the view keeps whatever image it had. When
     * logged out, logout is called and the fields show placeholders.
     */
    public void refreshUserInfo() {
        if (UserSession.isLogin()) {
            if (!TextUtils.isEmpty(UserSession.getHeadImg())) {
                Logger.log(SettingActivity.class, "PersonalInfo.readoutHeadImg():"
                        + UserSession.getHeadImg());
                ImageLoader2.getInstance().loadImage(UserSession.getHeadImg(), avatarView, R.drawable.recruit_place_holder_img);
            }
            userNameView.setText(UserSession.getNickname());
            signatureView.setText(UserSession.getIntroduce());
            userPhoneView.setText(UserSession.getPhone());
            loginButton.setText(resources.getString(R.string.exit_login));
        } else {
            UserSession.logout();
            loginButton.setText(resources.getString(R.string.go_login));
            avatarView.setImageResource(R.mipmap.ic_default_icon);
            userNameView.setText(resources.getString(R.string.login_edit));
            signatureView.setText(resources.getString(R.string.login_edit));
            userPhoneView.setText(resources.getString(R.string.login_show));
        }
    }

    @Override
    public void onDialogClick(View view, int action) {
        // The action is the string resource id of the pressed button, so only the cancel and
        // ensure buttons do anything.
        switch (action) {
            case R.string.cancel:
                clearCacheDialog.dismiss();
                break;
            case R.string.ensure:
                // Both caches are cleared before refreshCacheSize runs, so the label shows the
                // size after clearing.
                CacheUtils.clearInternalCache(App.getInstance());
                CacheUtils.clearExternalCache(App.getInstance());
                refreshCacheSize();
                // The channel store is cleared with empty callbacks, and the dialog closes right
                // away without waiting for that transaction to finish or fail.
                ChannelStore.clear(new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                    }
                });
                clearCacheDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before refreshing, so each pause leads to exactly one refresh. After
        // login returns, onActivityResult and this refresh both reload the fields.
        if (needRefresh) {
            needRefresh = false;
            refreshUserInfo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needRefresh = true;
    }
}
