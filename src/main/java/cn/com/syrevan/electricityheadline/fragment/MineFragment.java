/*
 * Runs the personal "mine" screen. It shows either a login header (phone plus three social logins)
 * or the logged-in user's avatar, name and a horizontal strip of followed accounts, and it sends
 * each menu tap to its activity. A social login flows from the UMShareAPI callback authListener
 * into loginByOpenId, whose success saves the account in UserSession and runs refreshLoginState
 * again. refreshLoginState is the shared refresh path on onResume and whenever the fragment is
 * unhidden: it switches the layouts, fetches fresh profile data and reloads the follow list. A
 * RedDotReceiver, registered between onStart and onStop, and the same resume path both call
 * onNotifyModeChanged to show or hide the message red dot, while a push-permission dialog appears
 * at most once per three days while push is off.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.AboutUsActivity;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.activity.mine.FeedbackActivity;
import cn.com.syrevan.electricityheadline.activity.mine.HistoryActivity;
import cn.com.syrevan.electricityheadline.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MyAttentionActivity;
import cn.com.syrevan.electricityheadline.activity.mine.RecommendationActivity;
import cn.com.syrevan.electricityheadline.activity.mine.SelfMediaActivity;
import cn.com.syrevan.electricityheadline.activity.mine.SettingActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpClient;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.utils.AppLaunchUtils;
import cn.com.syrevan.electricityheadline.utils.StatusBarUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.TypeUtils;
import cn.com.syrevan.electricityheadline.utils.glide.ImageLoader2;
import cn.com.syrevan.electricityheadline.utils.user.AppPrefs;
import cn.com.syrevan.electricityheadline.utils.user.UserSession;
import cn.com.syrevan.electricityheadline.views.CircleImageView;
import cn.com.syrevan.electricityheadline.views.dialog.PushSwitchOnDialog;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import gfq.home.common.Logger;
import gfq.home.ui.user.MyCollectActivity;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.ui.user.MyManagerActivity;
import gfq.home.ui.user.MyMessageActivity;
import gfq.home.utils.RedDotTags;
import gfq.home.utils.dialog.DDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Implements three listeners so that all their callbacks land in this one fragment: the click
 * listener for every menu view and every follow item, the red-dot mode listener, and the push
 * dialog's button listener.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,
        RedDotReceiver.OnNotifyModeListener, PushSwitchOnDialog.PushDialogListener {

    /**
     * 未登录时的头部布局（登录入口）
     */
    private ViewGroup headerLayout;
    /**
     * 手机登录
     */
    private ImageView phoneView;
    /**
     * 微信登录
     */
    private ImageView weChatView;
    /**
     * QQ登录
     */
    private ImageView qqView;
    /**
     * 微博登录
     */
    private ImageView sinaView;

    /**
     * 已登录的布局
     */
    private LinearLayout loginLayout;
    /**
     * 用户头像
     */
    private CircleImageView userIcon;
    /**
     * 用户名
     */
    private TextView nameText;
    /**
     * 我的动态
     */
    private TextView dynamicStateView;
    /**
     * 我的收藏
     */
    private TextView collectView;
    private TextView historyView;
    private TextView settingView;
    /**
     * Opens the full follow list page; a logged-out user only gets a "please login" toast.
     */
    private TextView myAttentionView;

    /**
     * 我的关注
     */
    private LinearLayout attentionLayout;
    /**
     * Scroll container around attentionLayout. The follow request hides it on an error, a non-200
     * status or an empty list, and shows it only after fillAttentionList has added items.
     */
    private HorizontalScrollView attentionScroll;

    /**
     * Tapping it opens the in-app message list, but only for a logged-in user.
     */
    private ViewGroup messageLayout;
    /**
     * Its visibility is set only by onNotifyModeChanged.
     */
    private View messageRedDot;

    /**
     * 返回请求码
     */
    private static final int REQUEST_CODE = 1001;

    /**
     * 发布管理
     */
    private TextView releaseManagementView;
    /**
     * 建议反馈
     */
    private TextView feedbackView;
    /**
     * 给个好评
     */
    private TextView evaluateView;
    /**
     * 关于我们
     */
    private TextView aboutUsView;

    /**
     * 推荐
     */
    private TextView recommendationView;

    private TextView cardcaseView; // 个人名片


    /**
     * Used both as the log tag and as the request tag passed to every HttpClient.request call in
     * this fragment.
     */
    private String tag = MineFragment.class.getSimpleName();

    /**
     * Created in initViews with this fragment as its listener, registered in onStart and
     * unregistered in onStop, so red-dot broadcasts are handled only while the fragment is
     * started.
     */
    private RedDotReceiver redDotReceiver;
    /**
     * Built in onCreate, before any view exists, so that showPushDialogIfNeeded can use it from
     * onViewCreated; button presses come back through onDialogButtonClick.
     */
    private PushSwitchOnDialog pushDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the fragment as the PushDialogListener is how onDialogButtonClick receives the
        // chosen button.
        pushDialog = new PushSwitchOnDialog(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout_ attributes on the root of the layout file are
        // not applied when the view is created here.
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initViews because it depends only on stored preferences and on the dialog
        // built in onCreate, not on any view of this fragment.
        showPushDialogIfNeeded();

        // Views must be bound first, since the callbacks of loadFollows write to attentionScroll
        // and attentionLayout.
        initViews(view);
        loadFollows();
    }

    /**
     * Shows the dialog only while push is off and more than three days have passed since the
     * stored dialog time. For example, a time stored two days ago gives 172800 seconds, which is
     * not above the limit, so nothing is shown.
     */
    private void showPushDialogIfNeeded() {
        if (AppPrefs.isPushSwitchOn()) {
            return;
        }

        long spPush = AppPrefs.getPushDialogTime();
        long now = System.currentTimeMillis();
        // Dividing milliseconds by 1000 gives whole seconds, compared with 3600 × 24 × 3 = 259200.
        // Integer division drops the fraction, so a gap of 259200999 ms becomes 259200 and still
        // does not pass.
        if ((now - spPush) / 1000 > 3600 * 24 * 3) {
            if (pushDialog != null) {
                pushDialog.show();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Listens only for the red-dot mode action. The receiver already exists here because
        // initViews runs in onViewCreated, which comes before onStart.
        IntentFilter intent = new IntentFilter();
        intent.addAction("cn.com.syrevan.bjxnews.change.red.dot.mode");
        getActivity().registerReceiver(redDotReceiver, intent);
    }

    @Override
    public void onStop() {
        // Mirrors the registration in onStart; the null check skips the unregister call when
        // initViews never created the receiver.
        if (redDotReceiver != null) {
            getActivity().unregisterReceiver(redDotReceiver);
        }
        super.onStop();
    }

    private void initViews(View view) {
        // Makes the status bar transparent; the top padding later set on headerLayout keeps the
        // header's content from being drawn underneath it.
        initStatusBar(false, R.color.transparent);
        headerLayout = (ViewGroup) findView(view, R.id.layoutMyHeader);

        phoneView = (ImageView) view.findViewById(R.id.ivPhone);
        nameText = (TextView) view.findViewById(R.id.tvName);
        weChatView = (ImageView) view.findViewById(R.id.ivWeChat);
        qqView = (ImageView) view.findViewById(R.id.ivQQ);
        sinaView = (ImageView) view.findViewById(R.id.ivSina);
        dynamicStateView = (TextView) findView(view, R.id.tvDynamicState);
        collectView = (TextView) view.findViewById(R.id.tvCollect);
        historyView = (TextView) view.findViewById(R.id.tvHistory);
        settingView = (TextView) view.findViewById(R.id.tvSetting);
        myAttentionView = (TextView) view.findViewById(R.id.tvMyAttention);
        cardcaseView = (TextView) view.findViewById(R.id.tvCardcase);
        attentionLayout = (LinearLayout) view
                .findViewById(R.id.layoutMyAttention);
        attentionScroll = (HorizontalScrollView) view
                .findViewById(R.id.hsMyAttention);

        messageLayout = (ViewGroup) findView(view, R.id.vgMessage);
        messageRedDot = findView(view, R.id.vMessageRedDot);

        releaseManagementView = (TextView) view
                .findViewById(R.id.tvReleaseManagement);
        feedbackView = (TextView) view.findViewById(R.id.tvFeedback);
        evaluateView = (TextView) view.findViewById(R.id.tvEvaluate);
        aboutUsView = (TextView) view.findViewById(R.id.tvAsregards);
        recommendationView = (TextView) view.findViewById(R.id.tvRecommendation);

        loginLayout = (LinearLayout) view.findViewById(R.id.llLogin);
        userIcon = (CircleImageView) view.findViewById(R.id.ivUserIcon);

        // Every clickable menu view is routed to onClick, which dispatches on the view id.
        loginLayout.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        weChatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        sinaView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        dynamicStateView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        myAttentionView.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        releaseManagementView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        evaluateView.setOnClickListener(this);
        aboutUsView.setOnClickListener(this);
        recommendationView.setOnClickListener(this);
        cardcaseView.setOnClickListener(this);

        // Pushes the login header down by the status bar height, to match the transparent bar set
        // above.
        headerLayout.setPadding(0, StatusBarUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        // Created after the views because onNotifyModeChanged writes to messageRedDot, and it must
        // exist before onStart registers it.
        redDotReceiver = new RedDotReceiver(this);
    }

    @SuppressWarnings("unchecked")
    private void loadFollows() {
        // Sends no request when logged out, so attentionScroll keeps whatever visibility it had;
        // refreshLoginState hides attentionLayout in that case.
        if (UserSession.isLogin()) {
            Map<String, String> params = new HashMap<>();
            // Asks for the first 15 followed users of the current user, with "mixid" sent as "0".
            params.put("mixid", "0");
            params.put("userid", UserSession.getUserId() + "");
            params.put("pagesize", "15");

            HttpClient.request(
                    getActivity(),
                    "https://api.newsapp.example/api/Follows/GetFollows",
                    tag, params, new JsonCallback(TypeUtils.newParameterizedType(
                            CommonBean.class,
                            TypeUtils.newParameterizedType(Pager.class, UserBean.class))) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Any network or parse error hides the whole follow strip.
                            attentionScroll.setVisibility(View.GONE);
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResponse(Object response, int id) {
                            CommonBean<Pager<UserBean>> commonBean = (CommonBean<Pager<UserBean>>) response;
                            // A response with no status leaves the strip as it was. The check
                            // below hides it on a non-200 code, missing data or an empty item
                            // list.
                            if (commonBean == null
                                    || commonBean.getStatus() == null) {
                                return;
                            }
                            if (commonBean.getStatus().getCode() != 200
                                    || commonBean.getData() == null
                                    || commonBean.getData().getItems().size() <= 0) {
                                attentionScroll.setVisibility(View.GONE);
                                return;
                            }
                            List<UserBean> items = commonBean.getData()
                                    .getItems();
                            // fillAttentionList clears the old items first, so the repeated loads
                            // from onViewCreated and refreshLoginState do not duplicate entries.
                            fillAttentionList(attentionLayout, items);
                            attentionScroll.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Receives the result of UMShareAPI.getPlatformInfo for the WeChat, Weibo and QQ buttons in
     * onClick; on success it passes the platform profile to loginByOpenId.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // 登录类型：QQ = 0，新浪 = 1，微信 = 2
            int otype = 0;
            // Maps the platform to the server's otype. A platform outside these three keeps the
            // default 0, the same value as QQ.
            switch (platform) {
                case QQ:
                    otype = 0;
                    break;
                case SINA:
                    otype = 1;
                    break;
                case WEIXIN:
                    otype = 2;
                    break;
            }

            Log.i(tag, "umAuthListener====>" + platform.toString());
            // The nickname and open id are read from the platform data under the keys "name" and
            // "uid".
            String nickname = data.get("name");
            String openId = data.get("uid");
            String iconUrl;
            // Weibo (otype 1) takes its avatar from "avatar_large", while QQ and WeChat take it
            // from "iconurl".
            if (otype == 1) {
                iconUrl = data.get("avatar_large");
            } else {
                iconUrl = data.get("iconurl");
            }
            // The success toast below appears right away, before the server login finishes; server
            // failures are reported later by loginByOpenId.
            loginByOpenId(otype, nickname, openId, iconUrl);
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.authorize_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.authorize_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getActivity().getApplicationContext(),
                    R.string.authorize_cancel, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Dispatches every click by view id. Logged-out users are handled in two ways: collection and
     * dynamics open the login page, while the card case, messages, release management and follow
     * list only show a "please login" toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPhone: // 手机登陆
                openLoginPage();
                break;
            case R.id.ivWeChat: // 微信登陆
                // getPlatformInfo starts the third-party authorization, and its outcome arrives in
                // authListener.
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(),
                        SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.ivSina: // 微博登陆
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(),
                        SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.ivQQ: // QQ登陆
                UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(),
                        SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.tvSetting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.tvHistory: // 浏览历史
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.tvCollect: // 收藏
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyCollectActivity.class));
                } else {
                    LoginActivity.start(getActivity());
                }
                break;
            case R.id.tvCardcase: // 名片夹
                if (UserSession.isLogin()) {
                    // The card case also needs a bound phone number; without one, a dialog directs
                    // the user to the settings page.
                    if (TextUtils.isEmpty(UserSession.getPhone())) {
                        DDialog dialog = new DDialog(getActivity());
                        dialog.setTitle("温馨提示")
                                .setContent("请前往“设置”->“绑定手机号码”,再使用此功能")
                                .setLeftButtonText("确定")
                                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                                    @Override
                                    public void onClick(DDialog dialog) {
                                        dialog.dismiss();
                                    }
                                }).create();
                    } else {
                        CardcaseActivity.start(getActivity());
                    }
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            case R.id.tvDynamicState:
                if (UserSession.isLogin()) {
                    Intent intent = new Intent(getActivity(), MyDynamicActivity.class);
                    // The user id is passed under "USER_ID", widened to a long.
                    intent.putExtra("USER_ID", (long) UserSession.getUserId());
                    startActivity(intent);
                } else {
                    LoginActivity.start(getActivity());
                }

                break;
            case R.id.vgMessage:
                // 站内信
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyMessageActivity.class));
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            case R.id.tvRecommendation:
                // 推荐
                RecommendationActivity.start(getActivity());
                break;
            case R.id.tvReleaseManagement: // 发布管理
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyManagerActivity.class));
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            case R.id.tvFeedback: // 意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.tvEvaluate: // 给个评价
                // Opens the app market entry for this app's own package name.
                AppLaunchUtils.openAppMarket(getActivity(), App.getInstance().getPackageName());
                break;
            case R.id.tvAsregards:
                // 关于我们
                if (!TextUtils.isEmpty(App.aboutTip)) {
                    ToastUtils.showToast(App.aboutTip);
                }
                AboutUsActivity.start(getActivity());
                break;
            // This is the id of each item inflated by fillAttentionList; the UserBean stored as
            // the item's tag identifies the account to open.
            case R.id.llMyAttention:
                UserBean userBean = (UserBean) v.getTag();
                if (userBean != null) {
                    SelfMediaActivity.start(getActivity(), userBean.getId());
                }
                break;
            case R.id.llLogin: // 已登录区域
                if (TextUtils.equals(getActivity()
                        .getPackageName(), getString(R.string.package_name_yiqiguangfu))) {
                }

                // User type 1 opens the user's own self-media page by id; any other type goes to
                // settings.
                if (UserSession.getUserType() == 1) {
                    SelfMediaActivity.start(getActivity(), UserSession.getUserId());
                } else {

                    SettingActivity.start(getActivity());
                }
                break;
            case R.id.tvMyAttention:
                // 我的关注页面
                if (UserSession.isLogin()) {
                    startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                } else {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_login);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens LoginActivity from the host activity with a pop-up enter animation; only the phone
     * login icon uses it.
     */
    private void openLoginPage() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_pop_up, R.anim.activity_pop_transition);
    }

    /**
     * Rebuilds the follow strip: it clears the existing children, then inflates one
     * item_my_attention view per user, with an avatar, a shortened name and click handling.
     */
    private void fillAttentionList(LinearLayout layout, List<UserBean> items) {
        layout.removeAllViews();
        // The clearing happens before this check, so an empty list or a detached fragment leaves
        // the strip empty.
        if (items == null || items.size() <= 0 || getActivity() == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            UserBean bean = items.get(i);
            View itemView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_my_attention, null);

            ImageView headerImage = (ImageView) itemView
                    .findViewById(R.id.ivItemHeader);
            View itemLayout = itemView.findViewById(R.id.llMyAttention);
            TextView nameText = (TextView) itemView
                    .findViewById(R.id.tvItemName);
            // Without a head image, the item keeps the default image from its layout.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                ImageLoader2.getInstance()
                        .loadImage(bean.getHeadImg(), headerImage, R.mipmap.ic_default_icon);
            }
            String name = bean.getNickname();
            // Names longer than 5 characters are cut to their first 4 plus "···". For example, a
            // 7-character name shows 4 characters and the ellipsis, while a 5-character name is
            // shown whole.
            if (name.length() > 5) {
                nameText.setText(name.substring(0, 4) + "···");
            } else {
                nameText.setText(name);
            }

            // The tag carries the UserBean to the llMyAttention case in onClick, and every item
            // shares this fragment as its listener.
            itemLayout.setTag(bean);
            layout.addView(itemView);

            itemLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same refresh as onHiddenChanged, because a fragment switched by hide and show
        // does not receive onResume.
        refreshLoginState();
        // Reads the current modes directly, since any broadcast sent while the fragment was
        // stopped reached no registered receiver.
        onNotifyModeChanged(RedDotTags.getRedDotModes());
        Logger.log(MineFragment.class, "onResume:" + RedDotTags.getRedDotModes().toString());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            refreshLoginState();
            onNotifyModeChanged(RedDotTags.getRedDotModes());
            Logger.log(MineFragment.class, "onHiddenChanged:" + RedDotTags.getRedDotModes().toString());
        }
    }

    /**
     * 刷新登录后用户信息
     */
    private void refreshLoginState() {
        // Shows the cached session data first, and loadUserInfo then replaces the avatar and name
        // once the server answers.
        if (UserSession.isLogin()) {// 已登录的情况
            loginLayout.setVisibility(View.VISIBLE);// 已登录页面的显示
            attentionLayout.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);// 隐藏登陆页面
            // 刷新登录的页面
            if (!TextUtils.isEmpty(UserSession.getHeadImg())) {
                ImageLoader2.getInstance().loadImage(UserSession.getHeadImg(), userIcon, R.mipmap.ic_default_icon);
            }
            nameText.setText(UserSession.getNickname() + "");
            loadUserInfo();
        } else {
            loginLayout.setVisibility(View.GONE);// 已登录页面隐藏
            attentionLayout.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE); // 展现登陆页面
        }

        // Runs in both branches; when the user is logged out, loadFollows returns without sending
        // a request.
        loadFollows(); // 刷新用户的关注信息
    }

    /**
     * Fetches the current account with an empty parameter map. On a 200 status with data, it
     * stores the account through UserSession.saveAccount and redraws the avatar and name; errors
     * are ignored, leaving the cached values on screen.
     */
    @SuppressWarnings("unchecked")
    private void loadUserInfo() {
        Map<String, String> params = new HashMap<>();

        HttpClient.request((Context) getActivity(),
                "https://api.newsapp.example/api/User/UserInfo", tag,
                params, new JsonCallback(TypeUtils.newParameterizedType(
                        CommonBean.class, AccountBean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response, int id) {
                        CommonBean<AccountBean> data = (CommonBean<AccountBean>) response;
                        if (data != null && data.getStatus() != null
                                && data.getStatus().getCode() == 200 && data.getData() != null) {
                            AccountBean bean = data.getData();

                            // Saving the account here keeps the next refreshLoginState's cached
                            // display in step with the server.
                            UserSession.saveAccount(bean);

                            // 刷新用户头像
                            if (!TextUtils.isEmpty(bean.getHeadImg()))
                                ImageLoader2.getInstance().loadImage(bean.getHeadImg(), userIcon, R.mipmap.ic_default_icon);
                            nameText.setText(bean.getNickname() + "");

                        }
                    }
                });

    }

    /**
     * Exchanges the third-party profile for an app account. The loading indicator shown first is
     * dismissed in both callbacks. Status 200 saves the account and calls refreshLoginState to
     * switch to the logged-in layout, any other status shows the server's message, and a missing
     * body or status shows the generic failure toast.
     */
    @SuppressWarnings("unchecked")
    private void loginByOpenId(final int otype, String nickname, String openId, String iconUrl) {
        showLoading(); // 提示正在登录
        Map<String, String> params = new HashMap<>();
        params.put("otype", otype + "");
        params.put("nicename", nickname);
        params.put("openid", openId);
        params.put("headimg", iconUrl);
        HttpClient.request(getActivity(),
                "https://api.newsapp.example/api/User/UserLoginByOpenID",
                tag, params, new JsonCallback(TypeUtils.newParameterizedType(CommonBean.class, AccountBean.class)) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response, int id) {
                        dismissLoading();
                        CommonBean<AccountBean> data = (CommonBean<AccountBean>) response;
                        if (data != null && data.getStatus() != null) {
                            int code = data.getStatus().getCode();
                            if (code == 200) {
                                // refreshLoginState must follow saveAccount, because it decides
                                // which layout to show from UserSession.isLogin.
                                UserSession.saveAccount(data.getData());
                                refreshLoginState();
                            } else {
                                String msg = data.getStatus().getMessage();
                                ToastUtils.showToast(R.mipmap.toast_warn_icon, msg);
                            }
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.login_fail);
                        }
                    }
                });

    }

    /**
     * Called by RedDotReceiver and from the resume path. A null or empty list hides the dot, a
     * list containing "SP_EMPTY" also hides it, and any other content shows it; for example, a
     * list holding one other tag shows the dot.
     */
    @Override
    public void onNotifyModeChanged(ArrayList<String> modes) {
        if (modes == null || modes.size() == 0) {
            messageRedDot.setVisibility(View.GONE);
            return;
        }

        if (modes.contains("SP_EMPTY")) {
            messageRedDot.setVisibility(View.GONE);
        } else {
            messageRedDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDialogButtonClick(View contentView, int text) {
        // text is the string resource id of the pressed button, so the cases match on R.string ids
        // and other buttons do nothing.
        switch (text) {
            case R.string.switch_on:// 立即开启
                // Once this is set, showPushDialogIfNeeded returns early on every later view
                // creation.
                AppPrefs.setPushSwitchOn(true);
                if (pushDialog != null) {
                    pushDialog.dismiss();
                }
                break;
            case R.string.vanish: // 3天不显示
                // Stores the current time as the dialog time, so the check in
                // showPushDialogIfNeeded stays false for the next 259200 seconds.
                AppPrefs.setPushDialogTime(System.currentTimeMillis());
                if (pushDialog != null) {
                    pushDialog.dismiss();
                }

                break;
        }
    }

}
