/*
 * Runs the account tab, showing either a logged-out header with phone and third-party login icons
 * or a logged-in header with avatar, nickname and introduction, and routing taps on its rows to
 * the matching activities. On every resume or un-hide, login state is read from UserSession, drawn
 * from cached values first, and then refreshed from the server by loadUserInfo. Third-party login
 * goes through UMShareAPI, whose onComplete callback passes the platform profile to
 * loginWithOpenId, and a successful login is saved to UserSession before refreshLoginState redraws
 * the header. Recruitment rows are gated by UserSession.getLoginState(), and the job-state icon
 * follows a cached value that is refreshed from the server and changed through a picker. A
 * RedDotReceiver registered between onStart and onStop, and a push-switch dialog shown when the
 * view is created, complete the screen.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.activity.mine.HistoryActivity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MyAttentionActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MyCommentActivity;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.mine.SettingActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyBlacklistActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.FollowCompanyActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.InterViewActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.MyCvActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.MyCvListActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.SubscribeJobActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.bean.recruit.UserInfoBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.dialog.PushSwitchOnDialog;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import gfq.home.ui.user.MyCollectActivity;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.ui.user.MyManagerActivity;
import gfq.home.ui.user.MyMessageActivity;
import gfq.home.utils.RedDotTags;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MineFragment2 extends BaseFragment implements NestedScrollView.OnScrollChangeListener,
        View.OnClickListener, RedDotReceiver.OnNotifyModeListener, RedDotReceiver.OnRecruitMsgCountListener,
        PushSwitchOnDialog.PushDialogListener, UMAuthListener {


    /**
     * Serves both as the log tag and as the request tag handed to HttpClient with each call.
     */
    private String tag = MineFragment2.class.getSimpleName();
    /**
     * Built in initViews with this fragment as both listeners; onStart registers it and onStop
     * unregisters it, which works because onViewCreated runs before onStart.
     */
    private RedDotReceiver redDotReceiver;
    /**
     * Created in onCreate and shown by showPushDialogIfNeeded; its button clicks come back through
     * onDialogButtonClick.
     */
    private PushSwitchOnDialog pushSwitchDialog;

    private View statusBarView;
    private TextView titleView;
    private ImageView phoneView;
    private ImageView weChatView;
    private ImageView qqView;
    private ImageView sinaView;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView signView;
    private TextView commentView;
    private View commentRedDot;
    private TextView messageView;
    private View messageRedDot;
    private LinearLayout notLoginLayout;
    private LinearLayout hasLoginLayout;
    private RelativeLayout headerLayout;
    private TextView myDynamicView;
    private TextView newsCollectView;
    private TextView mediumAttentionView;
    private TextView readHistoryView;
    private TextView pushManagerView;
    private TextView settingView;
    private NestedScrollView scrollView;
    private TextView workStateView;
    private TextView myCvView;
    private TextView myDeliverView;
    private TextView companyAttentionView;
    private TextView jobCollectView;
    private TextView companyBlacklistView;
    private View deliverRedDot;
    /**
     * Built by initWorkStatePicker in onViewCreated; the job-state row and the success path of
     * setApplyJobState both use it, so it must exist before they run.
     */
    private OptionsPickerView workStatePicker;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is already attached at onCreate, so getActivity() gives the dialog a
        // context, and the fragment itself receives the button callbacks.
        pushSwitchDialog = new PushSwitchOnDialog(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine2, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initViews, so the dialog does not depend on any view field being set.
        showPushDialogIfNeeded();
        initViews(view);
        // Building the picker here lets the job-state row show it at once; onClick rebuilds it
        // only if it is still null.
        initWorkStatePicker();
    }


    private void showPushDialogIfNeeded() {
        // Shows only while the push switch is off and more than 72 hours (259200 seconds) have
        // passed since the stored dialog time; the millisecond difference is divided by 1000 with
        // integer truncation. For example, a time stored 48 hours ago gives 172800 seconds and no
        // dialog, while 80 hours ago gives 288000 and the dialog appears.
        if (!AppPrefs.isPushSwitchOn() && (System.currentTimeMillis() - AppPrefs.getPushDialogTime()) / 1000 > 72 * 60 * 60) {
            if (pushSwitchDialog != null) {
                pushSwitchDialog.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /**
         * 注册红点广播监听器
         */
        IntentFilter intentFilter = new IntentFilter();
        // The receiver registered here was constructed with this fragment as both of its
        // listeners, so both actions lead back to the listener methods of this class.
        intentFilter.addAction("cn.com.syrevan.bjxnews.change.red.dot.mode");
        intentFilter.addAction("cn.com.syrevan.bjxnews.change.recruit.red.dot.mode");
        getActivity().registerReceiver(redDotReceiver, intentFilter);
    }

    @Override
    public void onResume() {
        super.onResume();

        /**
         * 刷新登录状态
         */
        refreshLoginState();

        /**
         * 初始化红点状态
         */
        onNotifyModeChanged(RedDotTags.getRedDotModes());

        // Loads the job state only when the login state is 1; the broadcast that follows uses an
        // action that this fragment does not register for itself.
        loadApplyJobState();
        getActivity().sendBroadcast(new Intent("cn.com.syrevan.bjxnews.refresh.recruit.msg.count"));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide and show do not get onResume, so the same refresh sequence
        // as onResume runs here whenever the fragment becomes visible again.
        if (!hidden) {
            /**
             * 刷新登录状态
             */
            refreshLoginState();

            /**
             * 初始化红点状态
             */
            onNotifyModeChanged(RedDotTags.getRedDotModes());

            loadApplyJobState();
            getActivity().sendBroadcast(new Intent("cn.com.syrevan.bjxnews.refresh.recruit.msg.count"));
        }
    }

    @Override
    public void onStop() {
        // Unregistering here pairs with the registration in onStart, so the receiver is not left
        // attached to the activity while the fragment is stopped.
        if (redDotReceiver != null) {
            getActivity().unregisterReceiver(redDotReceiver);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Dispatches on view id. Rows use three gating styles: some show a please-login toast when
     * logged out, some open LoginActivity instead, and the recruitment rows switch on
     * getLoginState(), where 0 opens BindingPhone1Activity, 1 opens the feature, -1 opens
     * LoginActivity, and any other value does nothing. Settings and reading history open without
     * any check.
     */
    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            case R.id.tvSetting:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            // All three third-party icons follow the same path: UMShareAPI fetches the platform
            // profile and reports back to this fragment's onComplete, onError or onCancel.
            case R.id.ivWeChat:
                //微信登录
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.ivQQ:
                //QQ登录
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, this);
                break;
            case R.id.ivSina:
                //Sina登录
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, this);
                break;
            case R.id.ivPhone:
                //手机号登录
                openLoginPage();
                break;
            case R.id.tvMessage:
                //消息
                if (UserSession.isLogin()) {
                    intent = new Intent(getActivity(), MyMessageActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            case R.id.tvComment:
                //评论
                if (UserSession.isLogin()) {
                    intent = new Intent(getActivity(), MyCommentActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            // User type 1 opens SelfMediaActivity for the current user id, and every other type
            // opens SettingActivity; refreshLoginState makes this header visible only when logged
            // in.
            case R.id.llHasLogin:
                //登录后的头部信息
                if (UserSession.getUserType() == 1) {
                    SelfMediaActivity.start(getActivity(), UserSession.getUserId());
                } else {
                    SettingActivity.start(getActivity());
                }
                break;
            case R.id.tvHbMyDynamic:
                //我的动态
                if (UserSession.isLogin()) {
                    intent = new Intent(getActivity(), MyDynamicActivity.class);
                    // The cast makes the extra a long value under USER_ID, whatever type getUserId
                    // returns.
                    intent.putExtra("USER_ID", (long) UserSession.getUserId());
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            // Unlike the message and comment rows, a logged-out tap here opens LoginActivity
            // instead of showing a toast.
            case R.id.tvNewsCollect:
                //咨询收藏
                if (!UserSession.isLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    intent = new Intent(getActivity(), MyCollectActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvMediumAttention:
                if (!UserSession.isLogin()) {
                    LoginActivity.start(getActivity());
                } else {
                    intent = new Intent(getActivity(), MyAttentionActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tvReadHistory:
                intent = new Intent(getActivity(), HistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tvPushManager:
                if (UserSession.isLogin()) {
                    intent = new Intent(getActivity(), MyManagerActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            case R.id.tvWorkState:
                //求职意向
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;
                    // State 1 shows the picker, and its complete button is what leads on to
                    // setApplyJobState.
                    case 1:
                        // The picker is normally already built in onViewCreated; this check
                        // rebuilds it so show() is never called on null.
                        if (workStatePicker == null) {
                            initWorkStatePicker();
                        }
                        workStatePicker.show();
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
            case R.id.tvMyCv:
                //我的简历
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;

                    case 1:
                        //有账号
                        openMyCv();
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
            case R.id.tvMyDeliver:
                //我的面试
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), InterViewActivity.class);
                        startActivity(intent);
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
            case R.id.tvCompanyAttention:
                //关注的公司
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), FollowCompanyActivity.class);
                        startActivity(intent);
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
            case R.id.tvJobCollect:
                //收藏的职位
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), SubscribeJobActivity.class);
                        startActivity(intent);
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
            case R.id.tvCompanyBlacklist:
                //公司黑名单
                switch (UserSession.getLoginState()) {
                    case 0:
                        intent = new Intent(getActivity(), BindingPhone1Activity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(getActivity(), CompanyBlacklistActivity.class);
                        startActivity(intent);
                        break;
                    case -1:
                        LoginActivity.start(getActivity());
                        break;
                }
                break;
        }
    }

    private void initViews(View rootView) {
        initStatusBar(true, R.color.transparent);
        statusBarView = rootView.findViewById(R.id.status_bar);
        scrollView = (NestedScrollView) rootView.findViewById(R.id.sv);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rlHeader);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        myDynamicView = (TextView) rootView.findViewById(R.id.tvHbMyDynamic);
        pushManagerView = (TextView) rootView.findViewById(R.id.tvPushManager);
        settingView = (TextView) rootView.findViewById(R.id.tvSetting);
        notLoginLayout = (LinearLayout) rootView.findViewById(R.id.llNotLogin);
        phoneView = (ImageView) rootView.findViewById(R.id.ivPhone);
        weChatView = (ImageView) rootView.findViewById(R.id.ivWeChat);
        qqView = (ImageView) rootView.findViewById(R.id.ivQQ);
        sinaView = (ImageView) rootView.findViewById(R.id.ivSina);
        hasLoginLayout = (LinearLayout) rootView.findViewById(R.id.llHasLogin);
        avatarView = (CircleImageView) rootView.findViewById(R.id.ivUserIcon);
        nameView = (TextView) rootView.findViewById(R.id.tvName);
        signView = (TextView) rootView.findViewById(R.id.tvMySign);
        newsCollectView = (TextView) rootView.findViewById(R.id.tvNewsCollect);
        mediumAttentionView = (TextView) rootView.findViewById(R.id.tvMediumAttention);
        messageView = (TextView) rootView.findViewById(R.id.tvMessage);
        messageRedDot = rootView.findViewById(R.id.vMessageRedDot);
        commentView = (TextView) rootView.findViewById(R.id.tvComment);
        commentRedDot = rootView.findViewById(R.id.vCommentRedDot);
        readHistoryView = (TextView) rootView.findViewById(R.id.tvReadHistory);
        workStateView = (TextView) rootView.findViewById(R.id.tvWorkState);
        myCvView = (TextView) rootView.findViewById(R.id.tvMyCv);
        myDeliverView = (TextView) rootView.findViewById(R.id.tvMyDeliver);
        deliverRedDot = rootView.findViewById(R.id.vDeliverRedDot);
        companyAttentionView = (TextView) rootView.findViewById(R.id.tvCompanyAttention);
        jobCollectView = (TextView) rootView.findViewById(R.id.tvJobCollect);
        companyBlacklistView = (TextView) rootView.findViewById(R.id.tvCompanyBlacklist);

        // Both headers get top padding equal to the status bar height, so their content starts
        // below that strip.
        notLoginLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
        hasLoginLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);

        // The status-bar strip gets a solid color but starts fully transparent together with the
        // title, matching what onScrollChange sets for scrollY 0.
        statusBarView.setBackgroundResource(R.color.nav_color_s);

        titleView.setAlpha(0);
        statusBarView.setAlpha(0);

        scrollView.setOnScrollChangeListener(this);
        pushManagerView.setOnClickListener(this);
        settingView.setOnClickListener(this);

        phoneView.setOnClickListener(this);
        weChatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);

        hasLoginLayout.setOnClickListener(this);
        myDynamicView.setOnClickListener(this);
        newsCollectView.setOnClickListener(this);
        mediumAttentionView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        readHistoryView.setOnClickListener(this);

        workStateView.setOnClickListener(this);
        myCvView.setOnClickListener(this);
        myDeliverView.setOnClickListener(this);
        companyAttentionView.setOnClickListener(this);
        jobCollectView.setOnClickListener(this);
        companyBlacklistView.setOnClickListener(this);

        deliverRedDot.setOnClickListener(this);

        // Created only after all views are found, so the red-dot callbacks can reach messageRedDot
        // and deliverRedDot once onStart registers the receiver.
        redDotReceiver = new RedDotReceiver(this, this);

        // Shows the cached job state right away; loadApplyJobState later replaces it with the
        // server value.
        updateJobStateIcon(UserSession.getApplyJobState());
    }

    private void openLoginPage() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        // Applies the pop-up enter animation to the login page; the call comes after startActivity
        // so that it affects that transition.
        getActivity().overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_pop_transition);
    }


    /**
     * Sends the third-party profile to the open-id login endpoint. otype is the platform key
     * chosen in onComplete (0 for QQ, 1 for SINA, 2 for WEIXIN). showLoading is matched by
     * dismissLoading in both callbacks, so the loading state clears whether the request fails or
     * returns.
     */
    private void loginWithOpenId(int otype, String nicename, String openId, String headImg) {
        //第三方登录
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // otype is sent as its decimal text, so key 2 becomes "2".
        params.put("otype", otype + "");
        params.put("nicename", nicename);
        params.put("openid", openId);
        params.put("headimg", headImg);
        // The callback is built with CommonBean parameterized by AccountBean, which matches the
        // CommonBean<AccountBean> cast in onResponse.
        HttpClient.request(getActivity(), "https://api.news.example/api/User/UserLoginByOpenID", tag, params, new JsonCallback
                (TypeUtils.newParameterizedType(CommonBean.class, new Type[]{AccountBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                CommonBean<AccountBean> commonBean = (CommonBean<AccountBean>) response;
                if (commonBean != null && commonBean.getStatus() != null) {
                    // Status code 200 saves the account and redraws the header, and
                    // refreshLoginState then also starts loadUserInfo. Any other code shows the
                    // server's message, and a missing body or status shows the generic failure
                    // toast.
                    if (commonBean.getStatus().getCode() == 200) {
                        UserSession.saveAccount(commonBean.getData());
                        refreshLoginState();
                    } else {
                        //登录失败
                        ToastUtils.showToast(R.mipmap.toast_warn_icon, commonBean.getStatus().getMessage());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
                }
            }
        });
    }

    /**
     * Switches which header is visible according to UserSession.isLogin(). When logged in, it
     * fills avatar, name and introduction from the cached session first and then calls
     * loadUserInfo to refresh them from the server.
     */
    private void refreshLoginState() {
        if (UserSession.isLogin()) {
            hasLoginLayout.setVisibility(View.VISIBLE);
            notLoginLayout.setVisibility(View.GONE);

            //设置头像
            if (!TextUtils.isEmpty(UserSession.getHeadImg())) {
                // Reached only for a non-empty head-image path; otherwise the avatar keeps
                // whatever it already shows.
                ImageLoader2.getInstance().loadImage(UserSession.getHeadImg(), avatarView, R.mipmap.ic_default_icon);
            }
            // Concatenating with an empty string turns the value into text whatever its type.
            nameView.setText("" + UserSession.getNickname());
            signView.setText("" + UserSession.getIntroduce());

            loadUserInfo();
        } else {
            hasLoginLayout.setVisibility(View.GONE);
            notLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an empty parameter map. Errors are ignored, so the cached values drawn by
     * refreshLoginState stay on screen.
     */
    private void loadUserInfo() {
        HashMap<String, String> param = new HashMap<>();
        HttpClient.request(getActivity(), "https://api.news.example/api/User/UserInfo", tag, param, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, new Type
                []{AccountBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                CommonBean<AccountBean> commonBean = (CommonBean<AccountBean>) response;
                if (commonBean != null && commonBean.getStatus() != null) {
                    // Only a 200 status with non-null data overwrites the session and the views;
                    // any other reply changes nothing.
                    if (commonBean.getStatus().getCode() == 200 && commonBean.getData() != null) {
                        AccountBean data = commonBean.getData();
                        UserSession.saveAccount(data);
                        if (!TextUtils.isEmpty(data.getHeadImg())) {
                            ImageLoader2.getInstance().loadImage(data.getHeadImg(), avatarView, R.mipmap.ic_default_icon);
                        }
                        nameView.setText("" + data.getNickname());
                        signView.setText("" + data.getIntroduce());
                    }
                }
            }
        });
    }

    /**
     * This overload is the UMAuthListener start callback, separate from the lifecycle onStart
     * above, and it does nothing.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
        // Maps the platform to the otype key sent by loginWithOpenId: QQ gives 0, SINA 1 and
        // WEIXIN 2, while any other platform keeps the initial 0.
        int platformKey = 0;
        switch (share_media) {
            case QQ:
                platformKey = 0;
                break;
            case SINA:
                platformKey = 1;
                break;
            case WEIXIN:
                platformKey = 2;
                break;
        }
        Log.i(tag, "umAuthListener====>" + share_media.toString());
        // Reads the name and uid entries of the profile map. The avatar comes from avatar_large
        // for SINA (key 1) and from iconurl for the others.
        loginWithOpenId(platformKey, map.get("name"), map.get("uid")
                , platformKey == 1 ? map.get("avatar_large") : map.get("iconurl"));
        // The success toast reflects only the authorization; the server login result arrives later
        // in the callbacks of loginWithOpenId.
        Toast.makeText(getActivity().getApplicationContext(), R.string.authorize_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
        Toast.makeText(getActivity().getApplicationContext(), R.string.authorize_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media, int i) {
        Toast.makeText(getActivity().getApplicationContext(), R.string.authorize_cancel, Toast.LENGTH_SHORT).show();
    }

    /**
     * The title and the status-bar strip always share one alpha, from 0 (invisible) to 1 (opaque).
     */
    private void setHeaderAlpha(float alpha) {
        statusBarView.setAlpha(alpha);
        titleView.setAlpha(alpha);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Fades the header in over the first 100 pixels of scroll: scrollY of 100 or more gives 1,
        // 0 or less gives 0, and values between give scrollY / 100, so scrollY 35 gives 0.35.
        if (scrollY >= 100) {
            setHeaderAlpha(1);
        } else if (scrollY <= 0) {
            setHeaderAlpha(0);
        } else {
            setHeaderAlpha((float) scrollY / 100);
        }
    }


    @Override
    public void onNotifyModeChanged(ArrayList<String> modes) {
        // The message dot stays hidden when the list is null or empty or when it contains the
        // SP_EMPTY marker; any other non-empty list shows it. onResume and onHiddenChanged call
        // this with RedDotTags.getRedDotModes().
        if (modes == null || modes.size() == 0) {
            messageRedDot.setVisibility(View.GONE);
        } else if (modes.contains("SP_EMPTY")) {
            messageRedDot.setVisibility(View.GONE);
        } else {
            messageRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRecruitMsgCount(MsgCountBean bean) {
        // A null bean or a total count of zero or less hides the interview dot, and any positive
        // total shows it.
        if (bean != null && bean.getAllCount() > 0) {
            deliverRedDot.setVisibility(View.VISIBLE);
        } else {
            deliverRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the user's resume list and chooses the screen from its size. More than one resume
     * opens MyCvListActivity with the whole response bean under cvlist, exactly one opens
     * MyCvActivity with that resume's id under key_cv_id, and an empty or null list opens nothing.
     */
    private void openMyCv() {
        showLoading();
        HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/ResumeGetResumeList", new HashMap(), tag, new JsonCallback
                (TypeUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ResumeBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                showToast(context.getString(R.string.please_check_network));
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonListBean mBean = (RecruitCommonListBean) response;
                List<ResumeBean> list = (ArrayList<ResumeBean>) mBean.getResultData();
                if (list != null && list.size() > 0) {// 列表
                    if (list.size() > 1) {
                        // 列表
                        Intent intent = new Intent(getActivity(), MyCvListActivity.class);
                        intent.putExtra("cvlist", mBean);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), MyCvActivity.class);
                        intent.putExtra("key_cv_id", list.get(0).getResumeID());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * 加载求职状态
     */
    private void loadApplyJobState() {
        // Only login state 1 loads the job state; for other states the icon keeps whatever it
        // already shows.
        if (UserSession.getLoginState() != 1) {
            return;
        }
        // Shows the cached value first, so the icon is right before the request returns.
        updateJobStateIcon(UserSession.getApplyJobState());

        HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/ResumeGetMyData", new HashMap(), tag, new JsonCallback
                (TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{UserInfoBean.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(Object response, int id) {
                RecruitCommonBean mBean = (RecruitCommonBean) response;
                // The saved state and the icon change only when the reply has state 1 and a
                // non-zero getDataUpdataState(); otherwise the cached value stays.
                if (mBean.getState() == 1 && mBean.getDataUpdataState() != 0) {
                    UserInfoBean userInfoBean = (UserInfoBean) mBean.getResultData();
                    int applyJobStatus = userInfoBean.getApplyJobState();
                    UserSession.saveApplyJobState(applyJobStatus);
                    updateJobStateIcon(applyJobStatus);
                }
            }
        });
    }

    private void updateJobStateIcon(int applyJobState) {
        // Network callbacks can arrive after the fragment has left its activity, so a null or
        // finishing activity skips the update.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // State 2 picks the think icon and 3 the no-find icon; every other value, including 1,
        // keeps the find icon.
        int workStateIcon = R.mipmap.ic_job_state_find;
        switch (applyJobState) {
            case 2:
                workStateIcon = R.mipmap.ic_job_state_think;
                break;
            case 3:
                workStateIcon = R.mipmap.ic_job_state_no_find;
                break;
            default:
                break;
        }
        // The chosen resource is handed to StatusBarUtils.setTopDrawable for the work-state row.
        StatusBarUtils.setTopDrawable(workStateView, workStateIcon);
    }

    /**
     * 工作状态
     */
    private void initWorkStatePicker() {
        // The three labels come from string resources in a fixed order, and the select listener's
        // text comparisons turn positions 0, 1 and 2 into job states 1, 2 and 3.
        final List<String> pickerItems = new ArrayList<>();
        pickerItems.add(context.getString(R.string.rc_i_am_find_job));
        pickerItems.add(context.getString(R.string.rc_go_if_better_work));
        pickerItems.add(context.getString(R.string.rc_now_no_find_work));


        // isDialog(false) and the custom layout give the picker its own cancel and complete
        // buttons in place of the library's defaults.
        workStatePicker = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the chosen index in pickerItems, and its text is compared back to
                // the resource strings, so choosing the second entry calls setApplyJobState(2).
                // Text that matches no label sends nothing.
                String state = pickerItems.get(options1);
                if (state != null) {
                    if (TextUtils.equals(state, context.getString(R.string.rc_i_am_find_job))) {
                        setApplyJobState(1);
                    } else if (TextUtils.equals(state, context.getString(R.string.rc_go_if_better_work))) {
                        setApplyJobState(2);
                    } else if (TextUtils.equals(state, context.getString(R.string.rc_now_no_find_work))) {
                        setApplyJobState(3);
                    }
                }
            }
        }).setLayoutRes(R.layout.rc_pop_user_msg_sex, new CustomListener() {
            @Override
            public void customLayout(View root) {
                // Cancel closes the picker without sending any state.
                root.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        workStatePicker.dismiss();
                    }
                });
                root.findViewById(R.id.tv_complete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current choice to onOptionsSelect above, which
                        // then posts it.
                        workStatePicker.returnData();
                    }
                });
            }
        })
                .isDialog(false)
                .build();

        // Loads the labels into the picker's single column; without this the picker has no options
        // to show.
        workStatePicker.setPicker(pickerItems);
    }

    /**
     * Posts the chosen state as ApplyJobState text, for example "3". On success the picker closes
     * and the icon is set from the requested value; on any other reply the server's prompt message
     * is shown and the picker stays open. A network error only clears the loading state.
     */
    public void setApplyJobState(final int applyJobState) {
        showLoading();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("ApplyJobState", "" + applyJobState);
        HttpClient.recruitPost(getActivity(), "https://api.recruit.example/api/ResumeSetUsereApplyJobState", params, new JsonCallback
                (TypeUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(Object response, int id) {
                dismissLoading();
                RecruitCommonBean mBean = (RecruitCommonBean) response;
                // Success needs state 1 together with non-null result data.
                if (mBean.getState() == 1 && mBean.getResultData() != null) {
                    workStatePicker.dismiss();
                    updateJobStateIcon(applyJobState);
                } else {
                    showToast(mBean.getPromptMessage());
                }
            }
        });
    }

    @Override
    public void onDialogButtonClick(View view, int action) {
        // Actions are string resource ids. vanish stores the current time, so
        // showPushDialogIfNeeded waits another 72 hours. switch_on sets the push switch preference
        // on, and the dialog check stays false while it remains on. Other actions leave the dialog
        // open.
        switch (action) {
            case R.string.vanish:
                AppPrefs.setPushDialogTime(System.currentTimeMillis());
                if (pushSwitchDialog != null) {
                    pushSwitchDialog.dismiss();
                }
                break;
            case R.string.switch_on:
                AppPrefs.setPushSwitchOn(true);
                if (pushSwitchDialog != null) {
                    pushSwitchDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
